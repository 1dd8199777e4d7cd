/*
 * Exercises the cart tab of the demo store under Robolectric: adding the featured product,
 * changing quantities against stock, guest checkout into the web view and its thank-you page,
 * order minimums, discount codes and the free gift offer. Each test starts the store, adds one
 * Runner Sneaker from home and switches to the cart tab before its own steps. The AppFeatures
 * flags are global, so close turns the ones these tests set back off after every test. Cart rows
 * are read through CartContract taken from the Koin context.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.address.AddUpdateAddressDialog
import com.bratelor.shopifymobileapp.ui.cart.giftMotivator.FreeGiftMotivatorDialog
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CartFragmentTest {

    @After
    fun close() {
        AppFeatures.isOrderLimitsEnabled = false
        AppFeatures.isRechargeEnabled = false
        Screens.close()
    }

    @Test
    fun theHomeTabsFeaturedProductGoesIntoTheCartWhoseTotalsFollowTheQuantity() {
        // with Recharge on: the sneaker has no plans
        AppFeatures.isRechargeEnabled = true
        val dashboard = Screens.startDemoStore()
        Screens.click(dashboard, "Add to cart")
        assertTrue(Screens.texts(dashboard).containsAll(listOf("Added to cart", "1")))

        Screens.tab(dashboard, DashboardActivity.MENU_CART)
        // The first nine texts are the row (title, "40", price, the minus button, the quantity and
        // the plus button), then the Apply button, the total and Checkout.
        assertEquals(listOf("Runner Sneaker", "40", "\$89.00", "-", "1", "+", "Apply", "\$89.00", "Checkout"),
            Screens.texts(dashboard).take(9))
        Screens.click(dashboard, "+")
        // With two sneakers, 2 × $89.00 = $178.00. With no discount applied, the total matches the
        // row price.
        assertEquals(listOf("\$178.00", "-", "2", "+", "Apply", "\$178.00"), Screens.texts(dashboard).subList(2, 8))
        Screens.click(dashboard, "-")
        assertEquals(listOf("\$89.00", "-", "1"), Screens.texts(dashboard).subList(2, 5))
    }

    @Test
    fun plusPastTheStockIsRefusedAndRemoveEmptiesTheCart() {
        val dashboard = Screens.startDemoStore()
        Screens.click(dashboard, "Add to cart")
        Screens.tab(dashboard, DashboardActivity.MENU_CART)
        // three of the sneaker's size are in stock
        repeat(3) { Screens.click(dashboard, "+") }
        // 3 × $89.00 = $267.00.
        assertEquals(listOf("\$267.00", "-", "3"), Screens.texts(dashboard).subList(2, 5))
        assertTrue(Screens.texts(dashboard).contains("Not enough items in stock"))
        dashboard.findViewById<View>(R.id.ivRemove).performClick()
        Screens.settle()
        assertTrue(Screens.texts(dashboard).contains("Your cart is empty"))
        // The removal reaches the stored cart as well as the screen.
        assertTrue(GlobalContext.get().get<CartContract>().allProductsFromCart.isEmpty())
    }

    @Test
    fun aGuestCheckoutAsksForAnAddressOpensTheCheckoutAndItsThankYouPageEmptiesTheCart() {
        val dashboard = Screens.startDemoStore() as FragmentActivity
        Screens.click(dashboard, "Add to cart")
        Screens.tab(dashboard, DashboardActivity.MENU_CART)
        Screens.click(dashboard, "Checkout")
        // Checkout from a guest cart opens the address form instead of the web view.
        val form = dashboard.supportFragmentManager.fragments.filterIsInstance<AddUpdateAddressDialog>().single().requireView()
        Screens.click(form, "Save and continue")
        // For a guest, the email field is checked first.
        assertTrue(Screens.texts(form.rootView).contains("Please enter Email"))
        for ((id, text) in listOf(R.id.etEmail to "guest@example.com", R.id.etFirstName to "Guest", R.id.etLastName to "Buyer", R.id.etContact to "4155550123",
            R.id.etAddress1 to "1 Main St", R.id.etCountry to "United States", R.id.etState to "California", R.id.etCity to "San Francisco", R.id.etZip to "94105"))
            form.findViewById<EditText>(id).setText(text)
        Screens.click(form, "Save and continue")

        val checkout = Screens.next()
        val page = shadowOf(checkout.findViewById<WebView>(R.id.mWebView))
        // The loaded URL is passed as the failure message, so a mismatch shows what was actually
        // loaded.
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.matches(Regex("http://.+/store/demo-shop/checkouts/\\w+\\?key=\\w+")))
        // the store's checkout reaches its thank-you page
        val thankYou = page.lastLoadedUrl.substringBefore('?') + "/thank_you"
        // The client's history callback is invoked by hand to report a visit to the thank-you URL.
        page.webViewClient.doUpdateVisitedHistory(checkout.findViewById(R.id.mWebView), thankYou, false)
        Screens.settle()
        assertTrue(GlobalContext.get().get<CartContract>().allProductsFromCart.isEmpty())
        // the page reloads: the sale is reported once, with its one item
        page.webViewClient.doUpdateVisitedHistory(checkout.findViewById(R.id.mWebView), thankYou, false)
        Screens.settle()
        // After the second visit saleItems still holds one item, so the sale was not added again.
        assertEquals(1, (checkout as WebViewActivity).saleItems.size)
    }

    @Test
    fun aCartUnderAProductsMinimumQuantityIsRefusedAtCheckout() {
        val dashboard = Screens.startDemoStore() as FragmentActivity
        Screens.click(dashboard, "Add to cart")
        Screens.tab(dashboard, DashboardActivity.MENU_CART)
        // the store asks for at least two Runner Sneakers
        AppFeatures.isOrderLimitsEnabled = true
        Screens.click(dashboard, "Checkout")
        assertTrue(Screens.texts(dashboard).contains("Runner Sneaker. Minimum product quantity is 2"))
        // The refused checkout opens no address form.
        assertTrue(dashboard.supportFragmentManager.fragments.filterIsInstance<AddUpdateAddressDialog>().isEmpty())
        Screens.click(dashboard, "+")
        Screens.click(dashboard, "Checkout")
        // Two sneakers meet the minimum. single asserts that exactly one address form is now open.
        dashboard.supportFragmentManager.fragments.filterIsInstance<AddUpdateAddressDialog>().single()
    }

    @Test
    fun aKnownDiscountCodeLowersTheTotalAndAnUnknownOneIsRefused() {
        val dashboard = Screens.startDemoStore()
        Screens.click(dashboard, "Add to cart")
        Screens.tab(dashboard, DashboardActivity.MENU_CART)
        val code = dashboard.findViewById<EditText>(R.id.etDiscountCode)
        code.setText("NOPE")
        Screens.click(dashboard, "Apply")
        // The invalid code leaves the total at $89.00.
        assertTrue(Screens.texts(dashboard).containsAll(listOf("\$89.00", "Discount code NOPE is not valid")))
        code.setText("save10")
        Screens.click(dashboard, "Apply")
        // The lowercase code still applies: 10% of $89.00 is $8.90, which leaves $80.10.
        assertEquals("\$80.10", dashboard.findViewById<TextView>(R.id.tvTotal).text.toString())
    }

    @Test
    fun aCartPastTheGiftsTotalOffersItsGiftsAndTheChosenOneJoinsTheCart() {
        var dashboard = Screens.startDemoStore() as FragmentActivity
        Screens.click(dashboard, "Add to cart")
        Screens.tab(dashboard, DashboardActivity.MENU_CART)
        // One sneaker at $89.00 is below the offer, so no gift dialog is shown yet.
        assertTrue(dashboard.supportFragmentManager.fragments.filterIsInstance<FreeGiftMotivatorDialog>().isEmpty())
        // two sneakers pass the store's \$150 gift offer
        Screens.click(dashboard, "+")
        // turning the device rebuilds the screen, and the open gift dialog with it
        dashboard.recreate()
        Screens.settle()
        // recreate replaces the activity, so the new front activity must be fetched before its
        // fragments are read.
        dashboard = Screens.front() as FragmentActivity
        val dialog = dashboard.supportFragmentManager.fragments.filterIsInstance<FreeGiftMotivatorDialog>().single().requireView()
        // The last five texts, minus the final one, are the two gift choices, each shown as its
        // title and its option.
        assertEquals(listOf("Canvas Tote", "Natural", "Canvas Tote", "Navy"), Screens.texts(dialog).takeLast(5).dropLast(1))
        Screens.click(dialog, "Navy")
        Screens.click(dialog, "Add to cart")
        // The gift joins as its own row flagged isFreeGift. single requires exactly one such row.
        val gift = GlobalContext.get().get<CartContract>().allProductsFromCart.single { it.isFreeGift }
        assertEquals("gid://shopify/ProductVariant/41052", gift.proVariantId)
        // The gift is listed at $0.00.
        assertTrue(Screens.texts(dashboard).containsAll(listOf("Canvas Tote", "Navy", "\$0.00")))
    }
}
