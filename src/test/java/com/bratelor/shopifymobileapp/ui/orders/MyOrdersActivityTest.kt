package com.bratelor.shopifymobileapp.ui.orders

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

        Screens.click(orders, "View order details")
        val detail = Screens.next()
        assertTrue(detail is OrderDetailActivity)
        assertTrue(Screens.texts(detail).containsAll(listOf("Order no. #1002", "Runner Sneaker", "Bill amount \$96.12")))
    }
}
