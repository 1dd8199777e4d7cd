/*
 * Checks CartContract's row rules against a database built on the Robolectric application. Adding
 * merges into an existing row only when variant, properties, properties price and selling plan all
 * match, removal takes out only the matching row, and quantityCount follows the sum over all rows.
 * The add helper repeats the controller's merge-or-insert choice. Each assertion in the single
 * test depends on the rows left by the calls before it.
 */
package com.bratelor.shopifymobileapp.db.contracts

import com.bratelor.shopifymobileapp.db.pojo.CartModel
import com.bratelor.shopifymobileapp.db.provider.DaoProvider
import com.bratelor.shopifymobileapp.db.provider.DatabaseProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CartContractTest {

    private val cart = CartContract(DaoProvider(DatabaseProvider(RuntimeEnvironment.getApplication())))

    /**
     * Builds a row for one fixed product at price 10.00, so only variant, quantity and properties
     * differ between rows.
     */
    private fun item(variantId: String, quantity: Int, properties: String? = null) = CartModel().apply {
        productId = "gid://shopify/Product/1"
        proVariantId = variantId
        productQuantity = quantity
        this.properties = properties
        productPrice = "10.00"
    }

    /** What AddToCartController does: merge into the row with the same variant, properties and selling plan, else add one. */
    private fun add(model: CartModel) {
        // Both checks must pass. A variant already in the cart under other properties or another
        // plan still gets a new row instead of being merged.
        if (cart.isDataExists(model.proVariantId) && cart.isDataExistsWithPropertiesAndRecharge(
                model.proVariantId, model.properties, model.propertiesPrice, model.sellingPlanId)
        ) {
            val old = cart.getVariantQuantity(model.proVariantId, model.properties, model.propertiesPrice, model.sellingPlanId)
            cart.updateCartItem(model.proVariantId, old + model.productQuantity, model.properties, model.propertiesPrice, model.sellingPlanId)
        } else {
            cart.insertData(model)
        }
    }

    @Test
    fun sameVariantAndPropertiesMergeAndOthersMakeRows() {
        add(item("11", 1))
        add(item("11", 2))
        assertEquals(1, cart.allProductsFromCart.size)
        // The quantities 1 and 2 are merged into one row holding 3.
        assertEquals(3, cart.getVariantQuantity("11", null, null, null))

        add(item("11", 1, properties = """{"Engraving":"A"}"""))
        add(item("12", 4))
        assertEquals(3, cart.allProductsFromCart.size)
        assertEquals(3, cart.countQty("11", null, null))
        // The rows hold 3 (plain variant 11), 1 (engraved variant 11) and 4 (variant 12), giving a
        // total of 8. countQty with null properties counts only the plain row.
        assertEquals(8, cart.quantityCount.value)

        cart.removeCartItem("11", null, null, null)
        assertFalse(cart.isDataExistsWithPropertiesAndRecharge("11", null, null, null))
        assertTrue(cart.isDataExists("11"))
        // Removing the plain row drops its 3, leaving 1 + 4 = 5. The engraved row keeps variant 11
        // present.
        assertEquals(5, cart.quantityCount.value)

        cart.deleteAll()
        assertTrue(cart.allProductsFromCart.isEmpty())
        assertEquals(0, cart.quantityCount.value)
    }
}
