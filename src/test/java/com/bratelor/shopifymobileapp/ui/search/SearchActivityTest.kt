/*
 * Robolectric tests open the demo store's search screen from the dashboard menu, submit a term as
 * the keyboard's Search key would, and check the texts on screen through the Screens helpers.
 * Which search fragment the activity hosts depends on the AppFeatures provider flags, so each test
 * sets them before opening search. The filter tests first search for "tee", then open the filter
 * sheet, pick vendor facets, apply them and compare the remaining titles. One test also turns the
 * network off to show that Apply leaves the results unchanged.
 */
package com.bratelor.shopifymobileapp.ui.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import android.net.ConnectivityManager
import android.view.View
import android.net.NetworkInfo
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.ui.filter.FilterBottomSheetDialog
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.ui.search.boost.BoostSearchFragment
import com.bratelor.shopifymobileapp.ui.search.cloudSearch.CloudSearchFragment
import com.bratelor.shopifymobileapp.ui.search.searchanise.SearchaniseFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /**
     * The provider flags are global and decide which fragment the next search screen hosts, so a
     * flag left on would change later tests.
     */
    @After
    fun close() {
        Screens.close()
        AppFeatures.isBoostEnabled = false
        AppFeatures.isSearchaniseEnable = false
        AppFeatures.isCloudSearchEnabled = false
    }

    /**
     * Settling runs the pending work, so the returned list holds the rendered results rather than
     * the state before the search.
     */
    private fun search(search: android.app.Activity, term: String): List<String> {
        search.findViewById<EditText>(R.id.etSearch).apply { setText(term); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        Screens.settle()
        return Screens.texts(search)
    }

    @Test
    fun aTermFindsItsProductsAndNoMatchShowsTheEmptyState() {
        val dashboard = Screens.startDemoStore()
        shadowOf(dashboard).clickMenuItem(R.id.search)
        val search = Screens.next()
        // This local function hides the class helper inside this test and runs the same steps
        // against this test's screen.
        fun search(term: String): List<String> {
            search.findViewById<EditText>(R.id.etSearch).apply { setText(term); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
            Screens.settle()
            return Screens.texts(search)
        }
        val found = search("tee")
        assertTrue(found.containsAll(listOf("Classic Tee", "Striped Tee", "Graphic Tee")))
        assertFalse(found.contains("Runner Sneaker"))
        assertTrue(search("zzzz").contains("No data found"))
        // An empty term shows the empty state, not the whole catalogue.
        assertTrue(search("").let { it.contains("No data found") && !it.contains("Classic Tee") })
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun eachSearchProviderFindsATermsProductsAndShowsTheEmptyStateForNoMatch() {
        val dashboard = Screens.startDemoStore()
        // Each index turns on exactly one flag, and the same index picks the expected fragment
        // class below: 0 is Boost, 1 is Searchanise and 2 is CloudSearch.
        for (provider in 0..2) {
            AppFeatures.isBoostEnabled = provider == 0
            AppFeatures.isSearchaniseEnable = provider == 1
            AppFeatures.isCloudSearchEnabled = provider == 2
            shadowOf(dashboard).clickMenuItem(R.id.search)
            val search = Screens.next()
            // single() fails if the activity hosts no fragment or more than one.
            val fragment = (search as FragmentActivity).supportFragmentManager.fragments.single()
            assertTrue(listOf(BoostSearchFragment::class, SearchaniseFragment::class, CloudSearchFragment::class)[provider].isInstance(fragment))
            val found = search(search, "tee")
            assertTrue(found.toString(), found.containsAll(listOf("Classic Tee", "Striped Tee", "Graphic Tee")))
            assertFalse(found.contains("Runner Sneaker"))
            // a result opens its product
            Screens.click(search, "Striped Tee")
            // The product screen is finished and the work settled, so the following search runs on
            // the search screen again.
            Screens.next().apply { assertTrue(Screens.texts(this).containsAll(listOf("Striped Tee", "Add to cart"))); finish() }
            Screens.settle()
            assertTrue(search(search, "zzzz").contains("No data found"))
            // Search is closed so the next pass opens a fresh screen under the next provider's
            // flags.
            search.finish()
            Screens.settle()
        }
    }

    /** The filter sheet's vendor facets for the results of "tee". */
    private fun vendorFacets(): Pair<FragmentActivity, View> {
        val dashboard = Screens.startDemoStore()
        shadowOf(dashboard).clickMenuItem(R.id.search)
        val search = Screens.next() as FragmentActivity
        search(search, "tee")
        Screens.click(search, "Filter")
        // single() requires exactly one open filter sheet, and requireView() throws if its view
        // was never created.
        val sheet = search.supportFragmentManager.fragments.filterIsInstance<FilterBottomSheetDialog>().single().requireView()
        Screens.click(sheet, "Vendor")
        return search to sheet
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun aBoostFacetNarrowsTheResultsAndApplyIsRefusedOffline() {
        AppFeatures.isBoostEnabled = true
        val (search, sheet) = vendorFacets()
        // The "(1)" suffix is the count shown with the facet value, and it must match exactly.
        Screens.click(sheet, "Studio Print (1)")
        val connectivity = search.getSystemService(ConnectivityManager::class.java)
        // With no active network the device reads as offline, so Apply leaves all three tees
        // listed.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        Screens.click(sheet, "Apply")
        assertTrue(Screens.texts(search).containsAll(listOf("Classic Tee", "Striped Tee", "Graphic Tee")))

        // Once a connected Wi-Fi network is restored, the same selection narrows the results to
        // one tee.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        Screens.click(sheet, "Apply")
        assertEquals(listOf("Graphic Tee"), Screens.texts(search).filter { it.endsWith("Tee") })
        // two values of one facet
        Screens.click(sheet, "Demo Apparel (2)")
        Screens.click(sheet, "Apply")
        // Both values of the facet add together: 1 tee plus 2 tees gives 3.
        assertEquals(3, Screens.texts(search).filter { it.endsWith("Tee") }.size)
        // turning the device rebuilds the screen, and the open sheet with it
        search.recreate()
        Screens.settle()
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun aSearchaniseOrCloudSearchFacetNarrowsTheResults() {
        // false picks Searchanise and true picks CloudSearch. Their facet labels are matched
        // without a count suffix.
        for (cloud in listOf(false, true)) {
            AppFeatures.isSearchaniseEnable = !cloud
            AppFeatures.isCloudSearchEnabled = cloud
            val (search, sheet) = vendorFacets()
            Screens.click(sheet, "Studio Print")
            Screens.click(sheet, "Apply")
            assertEquals(listOf("Graphic Tee"), Screens.texts(search).filter { it.endsWith("Tee") })
            // Closing the screens lets the second pass start a new demo store.
            Screens.close()
        }
    }
}
