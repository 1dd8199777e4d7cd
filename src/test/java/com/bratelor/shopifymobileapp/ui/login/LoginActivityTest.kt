/*
 * Exercises the account screen's login, registration, forgotten password, social sign-in and code
 * login against the demo store. Each test opens the screen with Screens.loginScreen, types into
 * fields by id, presses a button and settles. It then reads either the texts shown or the login
 * state kept in Screens.preferences. The code-login test turns AppFeatures.isOtpLoginEnabled on
 * and restores it in a finally block, so a failing assertion cannot leave it on for later tests.
 */
package com.bratelor.shopifymobileapp.ui.login

import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.commons.extensions.isLoggedIn
import com.bratelor.shopifymobileapp.commons.extensions.userEmail
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theAccountTabsLoginRefusesBadInputAndLogsTheDemoCustomerIn() {
        val login = Screens.loginScreen()
        // Fills both fields, presses login, settles and returns the screen's texts, so each call
        // reports what that attempt left on the screen.
        fun logIn(email: String, password: String): List<String> {
            login.findViewById<EditText>(R.id.etEmail).setText(email)
            login.findViewById<EditText>(R.id.etPassword).setText(password)
            login.findViewById<View>(R.id.btnLogin).performClick()
            Screens.settle()
            return Screens.texts(login)
        }
        // Refused for the address's format even though demo1234 is the password that succeeds
        // below.
        assertTrue(logIn("not-an-e-mail", "demo1234").contains("Please enter valid email"))
        // the server's own message
        assertTrue(logIn("demo@example.com", "wrong-password").contains("Unidentified customer"))
        // A refused login leaves no customer logged in.
        assertFalse(Screens.preferences.isLoggedIn)
        logIn("demo@example.com", "demo1234")
        assertTrue(Screens.preferences.isLoggedIn)
    }

    @Test
    fun theGuestLinkShowsWhenTheStoresLoginIsOptional() {
        // No setup is done, so the demo store's own settings must make login optional for the
        // guest link to show.
        assertTrue(Screens.texts(Screens.loginScreen()).contains("Continue as guest"))
    }

    @Test
    fun theSocialSignInsShowAsThePlanAllowsAndOpenTheBuildersSignInPage() {
        val login = Screens.loginScreen()
        assertTrue(login.findViewById<View>(R.id.facebookLoginButton).isShown)
        login.findViewById<View>(R.id.googleLoginButton).performClick()
        val page = login.findViewById<WebView>(R.id.socialWebView2)
        // The google button loads a page under AppFeatures.urlHMBA in the screen's own WebView
        // rather than starting another screen. The page must be visible, and its URL must start
        // with that base.
        assertTrue(page.isShown && shadowOf(page).lastLoadedUrl.startsWith(AppFeatures.urlHMBA + "auth/google?"))
    }

    @Test
    fun registerRefusesBadInputAndCreatesTheCustomer() {
        val login = Screens.loginScreen()
        fun register(email: String, password: String): List<String> {
            // The names are the same on every try, so only the address and password decide the
            // outcome.
            login.findViewById<EditText>(R.id.etRegisterFirstName).setText("Robin")
            login.findViewById<EditText>(R.id.etRegisterLastName).setText("Reg")
            login.findViewById<EditText>(R.id.etEmail).setText(email)
            login.findViewById<EditText>(R.id.etPassword).setText(password)
            login.findViewById<View>(R.id.btnRegister).performClick()
            Screens.settle()
            return Screens.texts(login)
        }
        assertTrue(register("robin@", "secret1").contains("Please enter valid email"))
        // A three-character password falls below the five-character minimum that the message
        // names, even with a valid address.
        assertTrue(register("robin@example.com", "abc").contains("Password must be at least 5 characters"))
        assertFalse(Screens.preferences.isLoggedIn)
        register("robin@example.com", "secret1")
        assertTrue(Screens.preferences.isLoggedIn)
        assertEquals("robin@example.com", Screens.preferences.userEmail)
        // A successful registration also finishes the login screen.
        assertTrue(login.isFinishing)
    }

    @Test
    fun forgotPasswordRefusesAnEmptyEmailAndSendsTheLink() {
        val login = Screens.loginScreen()
        login.findViewById<View>(R.id.tvForgotPassword).performClick()
        Screens.settle()
        // The dialog is a fragment, so its view is reached through the fragment manager. single
        // fails if none or more than one is open.
        val dialog = (login as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ForgotPasswordDialog>().single().requireView()
        dialog.findViewById<View>(R.id.buttonCheck).performClick()
        Screens.settle()
        // An empty address is refused with a toast rather than a message on the screen.
        assertEquals("Please enter Email", ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.etEmailAddress).setText("demo@example.com")
        dialog.findViewById<View>(R.id.buttonCheck).performClick()
        Screens.settle()
        // The confirmation is read from the login screen's texts, not from the dialog's.
        assertTrue(Screens.texts(login).contains("We have sent you a link to reset your password"))
    }

    @Test
    fun otpLoginSendsACodeRefusesAWrongOneAndLogsInWithTheRightOne() {
        // Set before the login screen opens, so that its code login button exists.
        AppFeatures.isOtpLoginEnabled = true
        try {
            val login = Screens.loginScreen()
            login.findViewById<View>(R.id.btnOtpLogin).performClick()
            val otp = Screens.next()
            otp.findViewById<EditText>(R.id.etContact).setText("4155550100")
            otp.findViewById<View>(R.id.btnContinue).performClick()
            Screens.settle()
            // The ten digits typed are shown back with a +91 prefix.
            assertTrue(Screens.texts(otp).contains("OTP sent to +914155550100"))
            otp.findViewById<EditText>(R.id.etOtp).setText("9999")
            otp.findViewById<View>(R.id.btnVerify).performClick()
            Screens.settle()
            // A wrong code neither closes the code screen nor logs anyone in.
            assertFalse(otp.isFinishing || Screens.preferences.isLoggedIn)
            assertTrue(Screens.texts(otp).contains("Invalid OTP"))
            // the stand-in's OTP: the last four digits of the customer's number
            otp.findViewById<EditText>(R.id.etOtp).setText("0100")
            otp.findViewById<View>(R.id.btnVerify).performClick()
            Screens.settle()
            // The right code closes both the code screen and the login screen beneath it and logs
            // in the customer whose number was given.
            assertTrue(otp.isFinishing && login.isFinishing)
            assertEquals("demo@example.com", Screens.preferences.userEmail)
        } finally {
            AppFeatures.isOtpLoginEnabled = false
        }
    }
}
