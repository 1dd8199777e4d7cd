/*
 * Tests the order detail screen reached through latestOrder. It covers cancelling an unfulfilled
 * order, tracking it from the detail and by email from the account tab, the return link, and
 * reordering into the cart. Tests that need tracking or reorder turn that AppFeatures flag on
 * before opening the order, and the teardown turns both off after closing the screens. Cart
 * contents are read from the CartContract that Koin's GlobalContext holds, and the app's reorder
 * is expected to write to it.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.content.Intent
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartActivity
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.DialogTrackOrder
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderEmailSearchActivity
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {

    @After
    fun close() {
        Screens.close()
        AppFeatures.isOSTEnabled = false
        AppFeatures.isReorderEnabled = false
    }

    /**
     * Logs the demo customer in, then follows My orders and the first View order details. The
     * screen returned is expected to be the detail of #1002.
     */
    private fun latestOrder(): FragmentActivity {
        val dashboard = Screens.logInDemoCustomer()
        Screens.click(dashboard, "My orders")
        Screens.click(Screens.next(), "View order details")
        return Screens.next() as FragmentActivity
    }

    @Test
    fun anUnfulfilledOrderIsCancelledAfterTheQuestion() {
        val detail = latestOrder()
        assertTrue(Screens.texts(detail).containsAll(listOf("Unfulfilled / Paid", "Runner Sneaker", "\$89.00 X 1", "Bill amount \$96.12")))
        Screens.click(detail, "Cancel Order")
        // The confirmation is a dialog fragment, found through the detail's fragment manager.
        val question = detail.supportFragmentManager.fragments.filterIsInstance<CancelOrderConfirmationDialog>().single().requireView()
        Screens.click(question, "Yes")
        assertTrue(Screens.texts(detail).containsAll(listOf("Cancelled", "Order cancelled")))
        // Once the order is cancelled, its cancel button is no longer offered.
        assertTrue("Cancel Order" !in Screens.texts(detail))
    }

    @Test
    fun anOrderIsTrackedFromItsDetailsAndByEmailFromTheAccount() {
        AppFeatures.isOSTEnabled = true
        val detail = latestOrder()
        Screens.click(detail, "Track Order")
        val tracker = Screens.next()
        assertTrue(tracker is OrderTrackerActivity)
        assertTrue(Screens.texts(tracker).containsAll(listOf("Order: #1002", "Ordered", "Delivered", "Runner Sneaker", "Order placed", "Order confirmed")))
        // Closes everything so that the email search starts from a fresh launch without the detail
        // screens.
        Screens.close()

        val dashboard = Screens.startDemoStore() as FragmentActivity
        Screens.tab(dashboard, DashboardActivity.MENU_ACCOUNT)
        Screens.click(dashboard, "Track order")
        // The email form is a dialog fragment, found the same way as the cancel question.
        val form = dashboard.supportFragmentManager.fragments.filterIsInstance<DialogTrackOrder>().single().requireView()
        Screens.click(form, "Track")
        // Tracking with an empty address raises a toast and opens nothing.
        assertEquals("Please enter Email", ShadowToast.getTextOfLatestToast())
        form.findViewById<EditText>(R.id.etEmailAddress).setText("demo@example.com")
        Screens.click(form, "Track")
        val found = Screens.next()
        assertTrue(found is OrderEmailSearchActivity)
        assertTrue(Screens.texts(found).containsAll(listOf("#1002", "UNFULFILLED", "\$96.12", "#1001", "FULFILLED")))
        Screens.click(found, "View Details")
        // The detail found by email still offers Cancel Order, since this test never cancels.
        assertTrue(Screens.texts(Screens.next()).containsAll(listOf("Order no. #1002", "Unfulfilled / Paid", "Bill amount \$96.12", "Cancel Order")))
    }

    @Test
    fun returnOpensTheOrdersReturnPrimePage() {
        Screens.click(latestOrder(), "Return")
        val page = shadowOf(Screens.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // Return starts an ACTION_VIEW intent whose address carries the order number without its
        // hash sign.
        assertTrue(page.dataString!!.endsWith("/returnprime/portal?order_number=1002"))
    }

    @Test
    fun reorderPutsTheOrdersProductsInTheCart() {
        AppFeatures.isReorderEnabled = true
        val detail = latestOrder()
        Screens.click(detail, "Reorder")
        val reorder = Screens.next()
        assertTrue(Screens.texts(reorder).containsAll(listOf("Runner Sneaker", "1 Order items")))
        Screens.click(reorder, "Add to cart")
        // The cart row is written as soon as Add to cart is pressed, before the cart screen is
        // read.
        assertEquals("Runner Sneaker", GlobalContext.get().get<CartContract>().allProductsFromCart.single().productTitle)
        val cart = Screens.next()
        assertTrue(cart is ShoppingCartActivity)
        // the order's price, not $0.00
        assertTrue(Screens.texts(cart).contains("\$89.00"))
    }
}
