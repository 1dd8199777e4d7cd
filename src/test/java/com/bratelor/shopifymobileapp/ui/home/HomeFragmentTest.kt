/*
 * Exercises the home tab of the demo store: section order, social links, the banner, the customer
 * metafield section, links under the boost flag, newsletter validation, the daily offer popup,
 * pages opened from links and from the side drawer, recently viewed products and per-section
 * slider settings. Tests read what is on screen through Screens.texts and read started intents
 * through the shadow of the application. isBoostEnabled is global and is reset in close. The last
 * test edits the served store data in place and writes it back in its own finally block.
 */
package com.bratelor.shopifymobileapp.ui.home

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.StandIn
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionActivity
import com.bratelor.shopifymobileapp.ui.customPage.CustomPageActivity
import com.bratelor.shopifymobileapp.ui.productList.boostProductList.BoostProductListActivity
import com.bratelor.shopifymobileapp.ui.recentViews.RecentViewsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @After
    fun close() {
        Screens.close()
        // The flag is reset after close, so the next test starts with it off.
        AppFeatures.isBoostEnabled = false
    }

    @Test
    fun homeShowsTheSectionsInOrderAndTheBannerOpensItsProduct() {
        val dashboard = Screens.startDemoStore()
        val texts = Screens.texts(dashboard)
        val sections = listOf("Free shipping on orders over \$50", "T-shirts", "Classic Tee", "Product of the week", "Runner Sneaker",
            "Weekend deal", "Our brands", "Follow us", "Stay in touch", "About Demo Shop", "From the blog", "Member tier",
            "Collection note", "Organic cotton, fair prices.")
        // Sorting the titles by their on-screen position must leave the list unchanged, which
        // proves their order. A missing title would have index -1 and sort first, which is why the
        // next check is needed.
        assertEquals(sections.sortedBy { texts.indexOf(it) }, sections)
        assertTrue(sections.all { it in texts })
        // the customer's metafield shows only once logged in
        assertTrue("Your tier" !in texts)

        // a social icon opens the store's link
        dashboard.findViewById<RecyclerView>(R.id.rv_social_media).getChildAt(1).performClick()
        // The click only starts an activity for the link, which is read back here as the next
        // started intent.
        assertEquals("https://www.instagram.com/demoshop", shadowOf(Screens.app).nextStartedActivity.dataString)

        dashboard.findViewById<View>(R.id.imageViewBanner).performClick()
        Screens.settle()
        // The banner opens a product screen that shows the Leather Boot.
        assertTrue(Screens.texts(Screens.next()).contains("Leather Boot"))
    }

    @Test
    fun theMetafieldSectionShowsTheLoggedInCustomersTier() {
        Screens.logInDemoCustomer()
        // Closing after login means the store restarts with the customer signed in, so home loads
        // the customer's data.
        Screens.close()
        assertTrue(Screens.texts(Screens.startDemoStore()).containsAll(listOf("Member tier", "Your tier", "Gold")))
    }

    @Test
    fun withBoostOnAHomeLinkOpensTheCollectionsBoostList() {
        AppFeatures.isBoostEnabled = true
        Screens.click(Screens.startDemoStore(), "Weekend deal")
        val list = Screens.next()
        assertTrue(list is BoostProductListActivity)
        // The list screen receives the link's collection through the collectionId extra.
        assertEquals("3002", list.intent.getStringExtra("collectionId"))
        assertTrue(Screens.texts(list).containsAll(listOf("Runner Sneaker", "Leather Boot")))
    }

    @Test
    fun newsletterRefusesAnInvalidEmailAndSubscribesAValidOne() {
        val dashboard = Screens.startDemoStore()
        val email = dashboard.findViewById<EditText>(R.id.etEmail)
        email.setText("not-an-email")
        Screens.click(dashboard, "Subscribe")
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Please enter a valid"))
        // A refused address stays in the field.
        assertEquals("not-an-email", email.text.toString())

        ShadowToast.reset()
        email.setText("fan@example.com")
        Screens.click(dashboard, "Subscribe")
        // A valid address clears the field and shows no toast, which is why the toasts were reset
        // before it.
        assertEquals("", email.text.toString())
        assertEquals(null, ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun offerPopupShowsOnceADay() {
        Screens.startDemoStore()
        Screens.settle(150)
        val popup = ShadowDialog.getLatestDialog()
        assertEquals(listOf("Welcome!", "Take 10% off your first order", "Shop now"), Screens.texts(popup.window!!.decorView))
        popup.findViewById<View>(R.id.ivClosePopUp).performClick()

        Screens.close()
        Screens.startDemoStore()
        Screens.settle(150)
        // Across both starts only one dialog with the popup's close button was shown, so the
        // second start on the same day shows none.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.ivClosePopUp) != null })
    }

    @Test
    fun aPageLinkOpensItsPageAndACustomPageFromTheDrawerItsSectionsAndArticle() {
        val dashboard = Screens.startDemoStore()
        Screens.click(dashboard, "Read more")
        // Read more starts a screen whose webUrl extra holds the page address.
        assertTrue(shadowOf(Screens.app).nextStartedActivity.getStringExtra("webUrl")!!.endsWith("/pages/about-us"))

        dashboard.findViewById<View>(R.id.image_left_menu).performClick()
        // the drawer slides open as the window draws; the host does not draw by itself
        val window = dashboard.window.decorView
        // Each bitmap is the size of the window, so every draw covers the whole view tree.
        repeat(10) { window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888))); Screens.settle(1) }
        Screens.click(dashboard, "About us")
        val page = Screens.next()
        assertTrue(page is CustomPageActivity)
        // A page chosen in the drawer opens CustomPageActivity showing its title and text.
        assertTrue(Screens.texts(page).containsAll(listOf("About us", "Demo Shop is a small store made to show the app.")))

        Screens.click(page, "Our story")
        val article = Screens.next()
        assertTrue(article is BodyHtmlDescriptionActivity)
        // The article body is loaded into the web view as HTML data, not as a URL.
        assertTrue(shadowOf(article.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains("Organic cotton is grown"))
    }

    @Test
    fun aViewedProductShowsInRecentlyViewedAndItsList() {
        // Opening the product once is what records it as viewed.
        Screens.click(Screens.startDemoStore(), "Classic Tee")
        Screens.next()
        Screens.close()
        val dashboard = Screens.startDemoStore()
        val texts = Screens.texts(dashboard)
        // The slice runs from the section title to the second-last text: the vendor, title and
        // price of the one viewed product, then View all.
        assertEquals(listOf("Recently viewed", "Demo Apparel", "Classic Tee", "\$19.00", "View all"), texts.subList(texts.indexOf("Recently viewed"), texts.size - 1))

        fun views(view: View): List<View> = if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else listOf(view)
        // The recursion collects every leaf view of the window. The last leaf reading View all is
        // the one that ends the recently viewed slice checked above.
        views(dashboard.window.decorView).last { it is TextView && it.text == "View all" }.performClick()
        val recent = Screens.next()
        assertTrue(recent is RecentViewsActivity)
        assertTrue(Screens.texts(recent).contains("Classic Tee"))
    }

    @Test
    fun sliderSectionsFollowTheirOwnSettings() {
        // The test changes the store data returned by StandIn.server in place, so the later
        // startDemoStore calls in this test see the changes.
        val details = StandIn.server.store().section("appDetails")
        val home = details.getAsJsonObject("customPages").getAsJsonArray("home")
        val brands = home[11].asJsonObject.getAsJsonObject("data")
        val recent = home[22].asJsonObject.getAsJsonObject("data")
        val settings = details.getAsJsonObject("collectionSettings")
        // sliders, the brands' with no background colour, and the vendor turned off
        brands.addProperty("viewType", "slider"); val bgColor = brands.remove("bgColor")
        recent.addProperty("viewType", "slider"); settings.addProperty("showVendor", false)
        try {
            // A product is viewed first so that the recently viewed section has an entry.
            Screens.click(Screens.startDemoStore(), "Classic Tee")
            Screens.next()
            Screens.close()
            val texts = Screens.texts(Screens.startDemoStore())
            assertTrue("Our brands" in texts)
            // With showVendor off, the product title directly follows the section title.
            assertEquals(listOf("Recently viewed", "Classic Tee"), texts.subList(texts.indexOf("Recently viewed"), texts.size).take(2))
        } finally {
            // This block runs even when an assertion fails, so the edits do not last beyond this
            // test.
            brands.addProperty("viewType", "grid"); brands.add("bgColor", bgColor)
            recent.addProperty("viewType", "carousel"); settings.addProperty("showVendor", true)
        }
    }
}
