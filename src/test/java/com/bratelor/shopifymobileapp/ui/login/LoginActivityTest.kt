package com.bratelor.shopifymobileapp.ui.login

import android.view.View
import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theAccountTabsLoginRefusesBadInputAndLogsTheDemoCustomerIn() {
        val dashboard = Screens.startDemoStore()
        dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigationView).selectedItemId = DashboardActivity.MENU_ACCOUNT
        Screens.settle(5)
        dashboard.findViewById<View>(R.id.btn_login).performClick()
        val login = Screens.next()
        fun logIn(email: String, password: String): List<String> {
            login.findViewById<EditText>(R.id.etEmail).setText(email)
            login.findViewById<EditText>(R.id.etPassword).setText(password)
            login.findViewById<View>(R.id.btnLogin).performClick()
            Screens.settle()
            return Screens.texts(login)
        }
        assertTrue(logIn("not-an-e-mail", "demo1234").contains("Please enter valid email"))
        // the server's own message
        assertTrue(logIn("demo@example.com", "wrong-password").contains("Unidentified customer"))
        assertFalse(Screens.preferences.isLoggedIn)
        logIn("demo@example.com", "demo1234")
        assertTrue(Screens.preferences.isLoggedIn)
    }
}
