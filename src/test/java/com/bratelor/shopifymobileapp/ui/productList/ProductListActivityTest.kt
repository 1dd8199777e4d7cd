/*
 * Drives the product list screen end to end under Robolectric. Each test starts the demo store
 * through Screens, opens a collection, and checks the order of the titles the list shows. The
 * private sort helper opens the sort dialog and taps one option in it. Every test ends in close,
 * which closes the screens and turns the Boost flag off. The paging test edits the served store
 * JSON in place and undoes that in its finally block, because every test uses the same store.
 */
package com.bratelor.shopifymobileapp.ui.productList

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.StandIn
import com.bratelor.shopifymobileapp.commons.extensions.startProductListScreen
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class ProductListActivityTest {

    @After
    fun close() {
        Screens.close()
        // AppFeatures is global state, so resetting it here keeps the Boost test's flag out of the
        // tests that run after it.
        AppFeatures.isBoostEnabled = false
    }

    private fun sort(list: android.app.Activity, option: String) {
        Screens.click(list, "Sort by")
        // The sort dialog is taken as the last DialogFragment attached, so an older dialog that is
        // still attached cannot get the click. The option texts are in that dialog's own window,
        // not in the activity's views.
        val dialog = (list as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        Screens.click(dialog.dialog!!.window!!.decorView, option)
    }

    @Test
    fun aCollectionOnTheHomeTabOpensItsProductsInTheChosenOrder() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        assertTrue(list is ProductListActivity)
        val titles = listOf("Classic Tee", "Striped Tee", "Graphic Tee")
        // Filtering to the known titles drops the headers and other texts, so only the relative
        // order of these three titles is compared.
        assertEquals(titles, Screens.texts(list).filter { it in titles })

        sort(list, "Price, high to low")
        assertEquals(listOf("Graphic Tee", "Classic Tee", "Striped Tee"), Screens.texts(list).filter { it in titles })
    }

    /**
     * The h1200dp qualifier gives a tall screen, so every row of the collection is laid out and
     * its title appears in Screens.texts.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    fun aBoostCollectionSortsByDateBothWays() {
        // The flag is set before the store starts, so the list is built with Boost already on.
        AppFeatures.isBoostEnabled = true
        val list = Screens.startDemoStore().let { Screens.click(it, "Sale"); Screens.next() }
        val titles = listOf("Leather Boot", "Striped Tee", "Canvas Tote")
        sort(list, "Date, new to old")
        // The titles are listed oldest first, so "new to old" expects them reversed and "old to
        // new" expects them as listed.
        assertEquals(titles.reversed(), Screens.texts(list).filter { it in titles })
        sort(list, "Date, old to new")
        assertEquals(titles, Screens.texts(list).filter { it in titles })
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun anEmptyCollectionSaysItHasNoData() {
        val dashboard = Screens.startDemoStore()
        Screens.tab(dashboard, DashboardActivity.MENU_CATEGORIES)
        Screens.click(dashboard, "Gift cards")
        // the store language's text for an empty list
        assertEquals(listOf("Gift cards", "Sort by", "No data found"), Screens.texts(Screens.next()))
    }

    @Test
    fun theNextPageLoadsWhenTheListIsScrolledToItsEnd() {
        val dashboard = Screens.startDemoStore()
        // a collection of 60 products, more than the app's page of 50, taken out of the store again at the end
        val store = StandIn.server.store().root()
        val products = store.getAsJsonArray("products")
        val template = products[0].asJsonObject
        // Each of the sixty copies of the first product gets new ids. Product i gets 7900+i
        // (7901..7960), and its variant j gets 790000 + i*10 + j, so product 3's second variant is
        // 790031. These ids stay distinct only while the template has fewer than ten variants.
        val added = (1..60).map { i ->
            template.deepCopy().apply {
                addProperty("id", 7900 + i); addProperty("handle", "pack-$i"); addProperty("title", "Pack item $i")
                add("tags", JsonArray()); addProperty("productType", "Pack")
                getAsJsonArray("variants").forEachIndexed { j, v -> v.asJsonObject.addProperty("id", 790000 + i * 10 + j) }
            }
        }
        val collection = JsonObject().apply {
            addProperty("id", 3099); addProperty("handle", "packs"); addProperty("title", "Packs")
            add("products", JsonArray().apply { (1..60).forEach { add(JsonPrimitive(7900 + it)) } })
        }
        // Both additions happen before the screen opens, so the first request for collection 3099
        // already sees all 60 products.
        added.forEach(products::add)
        store.getAsJsonArray("collections").add(collection)
        try {
            dashboard.startProductListScreen("3099", "packs", "Packs")
            val list = Screens.next()
            val rows = list.findViewById<RecyclerView>(R.id.rvProducts)
            // The first page holds 50 of the 60 products. Scrolling to position 49, the last
            // loaded row, and then settling makes the list load the other 10.
            assertEquals(50, rows.adapter!!.itemCount)
            rows.scrollToPosition(49)
            Screens.settle()
            assertEquals(60, rows.adapter!!.itemCount)
        } finally {
            // Removing the same objects puts the store back as it was for the tests that follow,
            // even when an assertion above has failed.
            added.forEach(products::remove)
            store.getAsJsonArray("collections").remove(collection)
        }
    }
}
