/*
 * Observer callback that forwards each cart details response to the fragment's handler. That
 * handler must accept a null response.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.repository.models.responseModel.GetCartDetailsResponse

 internal class CartFragmentListenToViewModel5(private val fragment: CartFragment) : Function1<GetCartDetailsResponse?, Unit> {

    override operator fun invoke(event: GetCartDetailsResponse?) {
        fragment.handleGetCartDetailsResponse(event)
    }
}
