/*
 * Observer callback that hands each emitted list of cart items, which may contain null entries, to
 * the fragment's cart database handling.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.db.pojo.CartModel

 internal class CartFragmentListenToViewModel3(private val fragment: CartFragment) : Function1<MutableList<CartModel?>, Unit> {

    override operator fun invoke(cartItems: MutableList<CartModel?>) {
        fragment.handleCartDatabase(cartItems)
    }
}
