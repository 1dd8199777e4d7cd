/*
 * Callback that forwards the cart item to be removed to the activity.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal class RemoveProductHandler(
    private val activity: ShoppingCartActivity,
) : (CartModel) -> Unit {
    override fun invoke(cartModel: CartModel) {
        activity.onRemoveProduct(cartModel)
    }
}
