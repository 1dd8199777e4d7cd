/*
 * Follows the categories tab two levels down. A top category opens its sub-collection screen, and
 * a sub-collection there opens its product list.
 */
package com.bratelor.shopifymobileapp.ui.categories

import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.ui.dashboard.DashboardActivity
import com.bratelor.shopifymobileapp.ui.productList.ProductListActivity
import com.bratelor.shopifymobileapp.ui.subCollection.SubCollectionActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoriesFragmentTest {

    @After
    fun close() = Screens.close()

    @Test
    fun theCategoriesTabOpensSubCollectionsAndThenTheirProducts() {
        val dashboard = Screens.startDemoStore()
        Screens.tab(dashboard, DashboardActivity.MENU_CATEGORIES)
        assertTrue(Screens.texts(dashboard).containsAll(listOf("Clothing", "Shoes", "Accessories")))

        Screens.click(dashboard, "Clothing")
        val sub = Screens.next()
        assertTrue(sub is SubCollectionActivity)
        // The whole text list is compared, so order matters and no other text may appear: the
        // parent's title first, then its sub-collections.
        assertEquals(listOf("Clothing", "T-shirts", "Sale"), Screens.texts(sub))
        Screens.click(sub, "T-shirts")
        val list = Screens.next()
        assertTrue(list is ProductListActivity)
        assertTrue(Screens.texts(list).contains("Classic Tee"))
    }
}
