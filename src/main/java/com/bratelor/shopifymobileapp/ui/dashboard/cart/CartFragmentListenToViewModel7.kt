/*
 * Observer callback that forwards the create-cart data to the fragment's checkout response
 * handling. The data is nullable, so the handler must accept null.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData

 internal class CartFragmentListenToViewModel7(private val fragment: CartFragment) : Function1<CreateCartData?, Unit> {

    override operator fun invoke(checkOutResponse: CreateCartData?) {
        fragment.handleCartCheckoutResponse(checkOutResponse)
    }
}
