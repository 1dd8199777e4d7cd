/*
 * Starts the demo store's dashboard and checks three things. It opens on the home tab, with the
 * version text from the app details. Each bottom tab swaps its fragment into the shared container.
 * The cart badge follows a row written straight into the CartContract obtained from the Koin
 * global context.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.R
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.ui.account.AccountFragment
import com.bratelor.shopifymobileapp.ui.categories.CategoriesFragment
import com.bratelor.shopifymobileapp.ui.dashboard.cart.CartFragment
import com.bratelor.shopifymobileapp.ui.home.HomeFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @After
    fun close() = Screens.close()

    /**
     * Exactly one visible fragment may sit in the container. single throws if none is shown or if
     * a previous tab is still visible.
     */
    private fun FragmentActivity.shownTab() =
        supportFragmentManager.fragments.single { it.isVisible && it.id == R.id.fragmentContainerView }.javaClass

    @Test
    fun tabsFromTheAppDetailsOpenTheirScreensAndTheBadgeFollowsTheCart() {
        val dashboard = Screens.startDemoStore() as DashboardActivity
        assertEquals(HomeFragment::class.java, dashboard.shownTab())
        assertEquals("Version 2.0", dashboard.findViewById<TextView>(R.id.txtVersions).text.toString())

        val tabs = dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        for ((id, type) in listOf(
            DashboardActivity.MENU_CATEGORIES to CategoriesFragment::class.java,
            DashboardActivity.MENU_CART to CartFragment::class.java,
            DashboardActivity.MENU_ACCOUNT to AccountFragment::class.java
        )) {
            tabs.selectedItemId = id
            // Selecting a tab only schedules the swap, so the screen is settled before the shown
            // fragment is read.
            Screens.settle(5)
            assertEquals(type, dashboard.shownTab())
        }

        // The row is inserted directly, with no UI action, so the badge must follow the stored
        // cart data itself.
        GlobalContext.get().get<CartContract>().insertData(CartModel().apply {
            productId = "gid://shopify/Product/1"; proVariantId = "11"; productQuantity = 3; productPrice = "19.00"
        })
        Screens.settle(5)
        // The badge must show the quantity 3 of the only row.
        assertTrue(Screens.texts(dashboard).contains("3"))
    }
}
