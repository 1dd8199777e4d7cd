/*
 * Adapter callback that opens the tapped cart item by passing its CartModel to the fragment's
 * onOpenProduct.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

 internal class CartFragmentSetupCartData1(private val fragment: CartFragment) : Function1<CartModel, Unit> {
    override operator fun invoke(cartModel: CartModel) {
        fragment.onOpenProduct(cartModel)
    }
}
