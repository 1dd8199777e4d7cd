package com.bratelor.shopifymobileapp.ui.productList

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.bratelor.shopifymobileapp.Screens
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
}
