/*
 * Adapter callback that forwards a clicked cart item to the fragment's gift card click handling.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal class CartFragmentSetupCartData5(private val fragment: CartFragment) : Function1<CartModel, Unit> {
    override operator fun invoke(cartModel: CartModel) {
        fragment.onGiftCardClick(cartModel)
    }
}
