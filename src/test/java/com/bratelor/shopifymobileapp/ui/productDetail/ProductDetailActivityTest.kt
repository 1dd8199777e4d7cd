package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.Intent
import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ProductDetailActivityTest {

    @After
    fun close() = Screens.close()

    @Test
    fun aProductFromItsListShowsItsDetailsAndGoesIntoTheCart() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        Screens.click(list, "Classic Tee")
        val product = Screens.next()
        assertTrue(product is ProductDetailActivity)
        assertTrue(Screens.texts(product).containsAll(listOf("Demo Apparel", "Classic Tee", "\$19.00", "SKU : TEE-W-S", "Striped Tee")))

        val cart = GlobalContext.get().get<CartContract>()
        Screens.click(product, "Add to cart")
        Screens.click(product, "+")
        Screens.click(product, "Add to cart")
        assertEquals(1, cart.allProductsFromCart.size)
        assertEquals(3, cart.quantityCount.value)
    }

    @Test
    fun choosingOptionsChangesTheVariantAndAnUnknownProductIsNotAvailable() {
        val list = Screens.startDemoStore().let { Screens.click(it, "T-shirts"); Screens.next() }
        Screens.click(list, "Classic Tee")
        val product = Screens.next()
        fun choose(shown: String, option: String): List<String> {
            Screens.click(product, shown)
            Screens.click(ShadowDialog.getLatestDialog().window!!.decorView, option)
            return Screens.texts(product)
        }
        assertTrue(choose("White", "Black").containsAll(listOf("\$21.00", "SKU : TEE-B-S", "Add to cart")))
        choose("Black", "White")
        // white L is out of stock
        val soldOut = choose("S", "L")
        assertTrue(soldOut.containsAll(listOf("\$19.00", "SKU : TEE-W-L", "Sold out")))
        assertFalse(soldOut.contains("Add to cart"))
        val unknown = Screens.launch(Intent(Screens.app, ProductDetailActivity::class.java).putExtra("ProductKey", "gid://shopify/Product/999999"))
        assertTrue(Screens.texts(unknown).contains("Product details not available"))
    }
}
