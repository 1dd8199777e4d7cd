package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.Screens
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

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
}
