/*
 * Robolectric tests of the wallet screen, which a logged-in demo customer opens from the Wallet
 * entry on the dashboard's account tab. Each test turns on one provider flag, CreditYards or
 * Rewardify, and close resets both because the flags are shared. The CreditYards test checks out
 * credit against the cart. The Rewardify test lists discounts and copies a code.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.google.android.material.slider.Slider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {

    @After
    fun close() {
        AppFeatures.isCreditYardsEnabled = false
        AppFeatures.isRewardifyEnabled = false
        Screens.close()
    }

    /** The account tab's Wallet entry. */
    private fun wallet(dashboard: Activity): Activity {
        Screens.tab(dashboard, DashboardActivity.MENU_ACCOUNT)
        Screens.click(dashboard, "Wallet")
        return Screens.next()
    }

    /** Drags the credit slider to half its range, as a finger does. */
    private fun slideHalfway(wallet: Activity) {
        val slider = wallet.findViewById<Slider>(R.id.creditSlider)
        // Touches the middle of the slider with a down and an up at the same point, 50 ms apart.
        // With $60.00 of credit, the test expects an amount of 30.
        val x = slider.width / 2f
        val y = slider.height / 2f
        val now = SystemClock.uptimeMillis()
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0))
        slider.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0))
        Screens.settle(2)
    }

    @Test
    fun creditYardsShowsCreditAndTransactionsAndChecksOutTheCartWithCredit() {
        AppFeatures.isCreditYardsEnabled = true
        val dashboard = Screens.logInDemoCustomer()
        // Declared with var because the wallet is opened a second time after a product is added.
        var wallet = wallet(dashboard)
        assertTrue(Screens.texts(wallet).containsAll(listOf("You have $60.00", "Return of order #1001", "$20.00")))
        // With an empty cart, Checkout shows "Your cart is empty" and the wallet stays open.
        Screens.click(wallet, "Checkout")
        assertTrue(Screens.texts(wallet).contains("Your cart is empty"))
        // Finished so that the next wallet opens from the dashboard after the cart has changed.
        wallet.finish()

        Screens.tab(dashboard, DashboardActivity.MENU_HOME)
        Screens.click(dashboard, "Add to cart")
        wallet = wallet(dashboard)
        Screens.click(wallet, "Checkout")
        // Before the slider moves, the amount is rejected as not greater than 0.
        assertTrue(Screens.texts(wallet).contains("The amount must be greater than 0"))
        slideHalfway(wallet)
        assertEquals("30", wallet.findViewById<TextView>(R.id.tvCheckoutAmount).text.toString())
        Screens.click(wallet, "Checkout")
        val checkout = Screens.next()
        assertTrue(checkout is WebViewActivity)
        // this checkout's draft order
        assertTrue(checkout.intent.getStringExtra("webUrl")!!.endsWith("/invoices/" + checkout.intent.getStringExtra("checkoutID")))
    }

    @Test
    fun rewardifyShowsTheAccountItsTransactionsAndItsDiscounts() {
        AppFeatures.isRewardifyEnabled = true
        val wallet = wallet(Screens.logInDemoCustomer())
        assertTrue(Screens.texts(wallet).containsAll(listOf("You have $42.50", "Refund for order #1001", "$22.50")))
        // The progress bar must be hidden once the account has loaded.
        assertEquals(View.GONE, wallet.findViewById<View>(R.id.progressBar).visibility)
        Screens.click(wallet, "Discount List")
        val discounts = Screens.next()
        assertTrue(Screens.texts(discounts).containsAll(listOf("fixed_amount $5.00 off", "DEMO-W5")))
        assertEquals(View.GONE, discounts.findViewById<View>(R.id.progressBar).visibility)
        Screens.click(discounts, "Copy")
        // Copy must put the code DEMO-W5 on the system clipboard.
        val clipboard = Screens.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("DEMO-W5", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
