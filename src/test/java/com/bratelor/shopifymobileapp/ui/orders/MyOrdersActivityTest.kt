/*
 * Checks the orders list reached from the account menu. It covers the demo customer's two orders
 * with their totals and status, the detail of the first listed order, and the empty message a
 * newly registered customer sees instead.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.view.View
import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyOrdersActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theAccountMenuListsTheDemoCustomersOrdersAndOpensOne() {
        val dashboard = Screens.logInDemoCustomer()
        Screens.click(dashboard, "My orders")
        val orders = Screens.next()
        assertTrue(orders is MyOrdersActivity)
        assertTrue(Screens.texts(orders).containsAll(listOf("#1002", "\$96.12", "#1001", "Fulfilled / Paid", "\$59.00")))

        // The detail that opens must be #1002, the order listed first.
        Screens.click(orders, "View order details")
        val detail = Screens.next()
        assertTrue(detail is OrderDetailActivity)
        assertTrue(Screens.texts(detail).containsAll(listOf("Order no. #1002", "Runner Sneaker", "Bill amount \$96.12")))
    }

    @Test
    fun aNewCustomerWithoutOrdersSeesThePlaceholder() {
        val dashboard = Screens.startDemoStore()
        val login = Screens.loginScreen(dashboard)
        // Registers through the login screen opened from this dashboard. When My orders is
        // clicked, the new customer, not the demo one, is the one logged in.
        for ((id, text) in listOf(R.id.etRegisterFirstName to "New", R.id.etRegisterLastName to "Buyer", R.id.etEmail to "new@example.com", R.id.etPassword to "secret1"))
            login.findViewById<EditText>(id).setText(text)
        login.findViewById<View>(R.id.btnRegister).performClick()
        Screens.settle()
        Screens.click(dashboard, "My orders")
        val orders = Screens.next()
        assertTrue(Screens.texts(orders).contains("You have not placed any orders yet"))
    }
}
