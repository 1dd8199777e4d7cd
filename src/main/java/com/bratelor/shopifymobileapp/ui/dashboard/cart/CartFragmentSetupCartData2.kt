/*
 * Adapter callback that forwards a cart item to the fragment's onRemoveProduct, which handles
 * removing it from the cart.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

internal class CartFragmentSetupCartData2(private val fragment: CartFragment) : Function1<CartModel, Unit> {
    override operator fun invoke(cartModel: CartModel) {
        fragment.onRemoveProduct(cartModel)
    }
}
