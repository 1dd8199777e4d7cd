/*
 * Click callback that hands the tapped cart item on to the activity's gift-card handling.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal class GiftCardClickHandler(
    private val activity: ShoppingCartActivity,
) : (CartModel) -> Unit {
    override fun invoke(cartModel: CartModel) {
        activity.onGiftCardClick(cartModel)
    }
}
