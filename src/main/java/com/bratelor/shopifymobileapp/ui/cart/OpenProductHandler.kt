/*
 * Callback that passes the chosen cart item to the activity so it can open that product.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal class OpenProductHandler(
    private val activity: ShoppingCartActivity,
) : (CartModel) -> Unit {
    override fun invoke(cartModel: CartModel) {
        activity.onOpenProduct(cartModel)
    }
}
