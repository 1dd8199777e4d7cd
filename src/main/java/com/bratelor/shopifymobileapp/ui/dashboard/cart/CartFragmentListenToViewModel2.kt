/*
 * Observer callback that forwards each loading flag to the fragment's loader handling.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

 internal class CartFragmentListenToViewModel2(private val fragment: CartFragment) : Function1<Boolean, Unit> {

    override operator fun invoke(loading: Boolean) {
        fragment.handleLoader(loading)
    }
}
