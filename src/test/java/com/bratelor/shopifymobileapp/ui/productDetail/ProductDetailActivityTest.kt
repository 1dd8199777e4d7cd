/*
 * Exercises the product detail screen of the demo store, reached from its product list. It covers
 * details, related products, adding to the cart against stock, option choices, sold-out restock
 * alerts, selling plans with the cross-sell that follows, volume discounts, share, size chart,
 * offline recovery, translation, custom blocks and the product options form. classicTee opens the
 * Classic Tee through home and the T-shirts list, and soldOutTee further switches it to white L.
 * Each test turns on the AppFeatures flags it needs. The flags are global, so close turns every
 * flag these tests set back off after each test.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.tabs.TabLayout
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.ProductCrossSellUpsellDialog
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.ProductDetailsHtmlDataDialog
import com.bratelor.shopifymobileapp.ui.webView.WebViewActivity
import com.bratelor.shopifymobileapp.ui.productDetail.dialogs.RechargeSelectionDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {

    @After
    fun close() {
        Screens.close()
        AppFeatures.isRestockMasterEnabled = false
        AppFeatures.isRestockRocketEnabled = false
        AppFeatures.isRechargeEnabled = false
        AppFeatures.isUpSellCrossSellEnabled = false
        AppFeatures.isVolumeDiscountEnabled = false
        AppFeatures.isKiwiSizeEnabled = false
        AppFeatures.isProductOptionsEnabled = false
        AppFeatures.isLanguageTranslationEnabled = false
        AppFeatures.isGoogleTranslateEnable = false
    }

    private fun classicTee(): Activity {
        // Opens the T-shirts collection from home and returns the list screen started by that
        // click.
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        Screens.click(list, "Classic Tee")
        return Screens.next()
    }

    /** The Classic Tee in white L, which is sold out. */
    private fun soldOutTee(): Activity = classicTee().also { product ->
        Screens.click(product, "S")
        Screens.click(ShadowDialog.getLatestDialog().window!!.decorView, "L")
    }

    @Test
    fun aProductFromItsListShowsItsDetailsAndGoesIntoTheCart() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        Screens.click(list, "Classic Tee")
        val product = Screens.next()
        assertTrue(product is ProductDetailActivity)
        // The default variant is white S at $19.00 with its SKU, and the Striped Tee appears among
        // the related products.
        assertTrue(Screens.texts(product).containsAll(listOf("Demo Apparel", "Classic Tee", "\$19.00", "SKU : TEE-W-S", "Striped Tee")))
        // The description is HTML loaded into the web view as data.
        assertTrue(shadowOf(product.findViewById<WebView>(R.id.webviewDescription)).lastLoadDataWithBaseURL.data.contains("organic cotton"))
        // the also-like card of the Striped Tee, which is for sale
        val alsoLike = Screens.texts(product.findViewById<View>(R.id.rvRelatedProducts))
        assertTrue(alsoLike.contains("\$15.00") && !alsoLike.contains("Sold out"))

        val cart = GlobalContext.get().get<CartContract>()
        Screens.click(product, "Add to cart")
        Screens.click(product, "+")
        Screens.click(product, "Add to cart")
        assertEquals(1, cart.allProductsFromCart.size)
        // The first add puts 1 in the cart. The plus button raises the selector to 2, and the
        // second add merges that into the same row, leaving one row of 3.
        assertEquals(3, cart.quantityCount.value)
        // twelve white S tees are in stock: three in the cart and twelve more are refused
        repeat(10) { product.findViewById<View>(R.id.btnAdd).performClick() }
        Screens.click(product, "Add to cart")
        assertTrue(Screens.texts(product).contains("Not enough items in stock"))
        // The refused add leaves the cart quantity unchanged.
        assertEquals(3, cart.quantityCount.value)
    }

    @Test
    fun choosingOptionsChangesTheVariantAndAnUnknownProductIsNotAvailable() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        Screens.click(list, "Classic Tee")
        val product = Screens.next()
        // Clicks the value currently shown to open its option dialog, picks the new value in that
        // dialog and returns the page texts after the change.
        fun choose(shown: String, option: String): List<String> {
            Screens.click(product, shown)
            Screens.click(ShadowDialog.getLatestDialog().window!!.decorView, option)
            return Screens.texts(product)
        }
        // Black S has its own price and SKU.
        assertTrue(choose("White", "Black").containsAll(listOf("\$21.00", "SKU : TEE-B-S", "Add to cart")))
        // The colour goes back to white so that the next choice gives white L.
        choose("Black", "White")
        // white L is out of stock
        val soldOut = choose("S", "L")
        assertTrue(soldOut.containsAll(listOf("\$19.00", "SKU : TEE-W-L", "Sold out")))
        // A sold-out variant shows no Add to cart text.
        assertFalse(soldOut.contains("Add to cart"))
        // Launched directly with an id that matches no product, the screen shows the not-available
        // message.
        val unknown = Screens.launch(Intent(Screens.app, ProductDetailActivity::class.java).putExtra("ProductKey", "gid://shopify/Product/999999"))
        assertTrue(Screens.texts(unknown).contains("Product details not available"))
    }

    @Test
    fun aSoldOutVariantTakesARestockAlertWithItsContacts() {
        AppFeatures.isRestockMasterEnabled = true
        val product = soldOutTee()
        Screens.click(product, "Notify me when available")
        val alert = ShadowDialog.getLatestDialog().window!!.decorView
        // Each press returns the latest toast, so the fields are checked in order: phone first,
        // then email, then email format.
        fun notify(): String { Screens.click(alert, "Notify me"); return ShadowToast.getTextOfLatestToast() }
        assertEquals("Please enter phone number", notify())
        alert.findViewById<EditText>(R.id.etNumber).setText("5550100")
        assertEquals("Please enter email", notify())
        alert.findViewById<EditText>(R.id.etEmail).setText("wait@example")
        assertEquals("Please enter a valid email", notify())
        alert.findViewById<EditText>(R.id.etEmail).setText("wait@example.com")
        Screens.click(alert, "Notify me")
        // With both contacts filled, the alert is accepted and the page confirms using the product
        // title.
        assertTrue(Screens.texts(product).contains("You will be notified when Classic Tee is back in stock."))
    }

    @Test
    fun aRechargeProductOffersItsPlansAndTheCrossSellFollows() {
        AppFeatures.isRechargeEnabled = true
        AppFeatures.isUpSellCrossSellEnabled = true
        val product = classicTee() as FragmentActivity
        Screens.click(product, "Add to cart")
        // With selling plans on, Add to cart asks for a plan first instead of adding straight
        // away.
        val plans = product.supportFragmentManager.fragments.filterIsInstance<RechargeSelectionDialog>().single().requireView()
        assertTrue(Screens.texts(plans).contains("Every 2 months, 5% off (5% Discount)"))
        Screens.click(plans, "Every month, 10% off (10% Discount)")
        val cart = GlobalContext.get().get<CartContract>()
        // the plan's 10% off the tee's $19.00
        assertEquals(listOf("689001" to "17.1"), cart.allProductsFromCart.map { it.sellingPlanId to it.productPrice })
        val crossSell = product.supportFragmentManager.fragments.filterIsInstance<ProductCrossSellUpsellDialog>().single().requireView()
        // Once the plan is chosen, the cross-sell dialog offers the tote at $12.00.
        assertTrue(Screens.texts(crossSell).containsAll(listOf("Canvas Tote", "\$12.00")))
        Screens.click(crossSell, "Add to cart")
        // The tote becomes a second row after the tee.
        assertEquals(listOf("Classic Tee", "Canvas Tote"), cart.allProductsFromCart.map { it.productTitle })
        // another plan makes its own row, and adding to one plan's row leaves the other's quantity
        for (plan in listOf("Every 2 months, 5% off (5% Discount)", "Every month, 10% off (10% Discount)")) {
            Screens.click(product, "Add to cart")
            Screens.click(product.supportFragmentManager.fragments.filterIsInstance<RechargeSelectionDialog>().single().requireView(), plan)
        }
        // The loop first adds the other plan as a new row of 1, then adds the first plan again,
        // which merges into its row: 1 + 1 = 2.
        assertEquals(listOf("689001" to 2, "689002" to 1),
            cart.allProductsFromCart.filter { it.productTitle == "Classic Tee" }.map { it.sellingPlanId to it.productQuantity })
    }

    @Test
    fun volumeDiscountsShowTheirLevelsAndShareAndSizeChartOpenTheirScreens() {
        AppFeatures.isVolumeDiscountEnabled = true
        AppFeatures.isKiwiSizeEnabled = true
        val product = classicTee()
        // Each volume level shows its minimum quantity together with its discount.
        assertTrue(Screens.texts(product).containsAll(listOf("Buy 2 or more", "5% off", "Buy 3 or more", "10% off", "Buy 5 or more", "15% off")))

        product.findViewById<View>(R.id.ivShare).performClick()
        // The share click starts a chooser, and the share intent itself is carried in the
        // chooser's EXTRA_INTENT.
        val share = shadowOf(Screens.app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text is the title, a blank line, then a link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Classic Tee\n\nhttp"))

        Screens.click(product, "Size chart")
        val chart = shadowOf(Screens.app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, chart.component!!.className)
        // The size chart opens in the app's web view, with the product id and the URL-encoded
        // title in the address.
        assertTrue(chart.getStringExtra("webUrl")!!.contains("product=7001&title=Classic%20Tee"))
    }

    @Test
    fun withoutAConnectionTheNoInternetViewShowsUntilItComesBack() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        val connectivity = shadowOf(Screens.app.getSystemService(ConnectivityManager::class.java))
        // The current network is saved before it is cleared, so it can be restored later.
        val online = Screens.app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        Screens.click(list, "Classic Tee")
        val product = Screens.next()
        // Offline, the page shows nothing but the no-connection message.
        assertEquals(listOf("Slow or no Internet connection. Please check your internet settings."), Screens.texts(product))
        connectivity.setActiveNetworkInfo(online)
        // The connectivity broadcast lets the open screen notice that the network is back and load
        // the product.
        Screens.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        Screens.settle()
        assertTrue(Screens.texts(product).containsAll(listOf("Classic Tee", "\$19.00", "Add to cart")))
    }

    @Test
    fun withTranslationOnThePageIsTranslated() {
        AppFeatures.isLanguageTranslationEnabled = true
        AppFeatures.isGoogleTranslateEnable = true
        val product = classicTee()
        // the page's labels and product texts in Hindi, the language the app asks the translator for
        assertTrue(Screens.texts(product).containsAll(listOf("डेमो परिधान", "क्लासिक टी-शर्ट", "सफ़ेद", "कार्ट में जोड़ें")))
    }

    @Test
    fun restockRocketTakesAPhoneOrAnEmail() {
        AppFeatures.isRestockRocketEnabled = true
        val product = soldOutTee()
        // by id: the button's text is Restock Master's when its settings were loaded before
        product.findViewById<View>(R.id.btnRestock).performClick()
        Screens.settle()
        val alert = ShadowDialog.getLatestDialog().window!!.decorView
        fun notify(): String { alert.findViewById<View>(R.id.btnNotify).performClick(); Screens.settle(); return ShadowToast.getTextOfLatestToast() }
        // The phone tab is selected at first, so the phone number is checked first.
        assertEquals("Please enter phone number", notify())
        alert.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        // On the second tab the alert asks for an email instead.
        assertEquals("Please enter email", notify())
        alert.findViewById<EditText>(R.id.etEmail).setText("rocket@example.com")
        alert.findViewById<View>(R.id.btnNotify).performClick()
        Screens.settle()
        // Filling only the email is enough on the email tab.
        assertTrue(Screens.texts(product).contains("Thank you! We will notify you when the product is available."))
    }

    @Test
    fun customBlocksOpenTheMetafieldAndThePage() {
        val product = classicTee() as FragmentActivity
        Screens.click(product, "Material")
        // Material opens a sheet showing the metafield HTML, while Shipping opens a page by URL.
        val sheet = product.supportFragmentManager.fragments.filterIsInstance<ProductDetailsHtmlDataDialog>().single().requireView()
        assertTrue(shadowOf(sheet.findViewById<WebView>(R.id.webDescription)).lastLoadDataWithBaseURL.data.contains("100% organic cotton"))
        Screens.click(product, "Shipping")
        assertTrue(shadowOf(Screens.app).nextStartedActivity.getStringExtra("webUrl")!!.endsWith("/pages/shipping"))
    }

    @Test
    fun productOptionsLoadTheirFormAndItsChoicesGoIntoTheCart() {
        AppFeatures.isProductOptionsEnabled = true
        val product = classicTee() as ProductDetailActivity
        val form = shadowOf(product.findViewById<WebView>(R.id.poWebView)).lastLoadedUrl
        // a guest has no customer tags to send
        assertTrue(form.contains("product_data_mobile_api?product_id=7001") && !form.contains("customer_tags"))
        // what the form posts back when its options are refused or chosen
        product.pushJSON("""{"type":"submit","isEnablePO":true,"properties":{"status":"error","message":["Print name is required"]}}""")
        Screens.settle()
        assertTrue(Screens.texts(product).contains("Print name is required"))
        product.pushJSON("""{"type":"submit","isEnablePO":true,"totalPrice":"2.50","properties":{"status":"success","data":{"Gift wrap":"Yes"}}}""")
        Screens.settle()
        val row = GlobalContext.get().get<CartContract>().allProductsFromCart.single()
        // The chosen properties are stored as JSON text, and the posted 2.50 is stored as 2.5.
        assertEquals("{\"Gift wrap\":\"Yes\"}" to "2.5", row.properties to row.propertiesPrice)
    }
}
