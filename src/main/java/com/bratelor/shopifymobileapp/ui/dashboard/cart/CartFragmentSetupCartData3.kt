/*
 * Adapter callback that passes a row position and a direction flag to the fragment's quantity
 * update.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

internal class CartFragmentSetupCartData3(private val fragment: CartFragment) : Function2<Int, Boolean, Unit> {

    override operator fun invoke(position: Int, increments: Boolean) {
        fragment.updateProductQuantity(position, increments)
    }
}
