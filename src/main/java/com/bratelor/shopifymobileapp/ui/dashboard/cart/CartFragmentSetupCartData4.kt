/*
 * Adapter callback that opens the fragment's product option dialog for the given row position.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

internal class CartFragmentSetupCartData4(private val fragment: CartFragment) : Function1<Int, Unit> {
    override operator fun invoke(position: Int) {
        fragment.showProductOptionDialog(position)
    }
}
