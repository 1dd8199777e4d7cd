package com.bratelor.shopifymobileapp.ui.productList

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.Screens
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
    fun close() = Screens.close()

    @Test
    fun aCollectionOnTheHomeTabOpensItsProductsInTheChosenOrder() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        assertTrue(list is ProductListActivity)
        val titles = listOf("Classic Tee", "Striped Tee", "Graphic Tee")
        assertEquals(titles, Screens.texts(list).filter { it in titles })

        Screens.click(list, "Sort by")
        val dialog = (list as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        Screens.click(dialog.dialog!!.window!!.decorView, "Price, high to low")
        assertEquals(listOf("Graphic Tee", "Classic Tee", "Striped Tee"), Screens.texts(list).filter { it in titles })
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
}
