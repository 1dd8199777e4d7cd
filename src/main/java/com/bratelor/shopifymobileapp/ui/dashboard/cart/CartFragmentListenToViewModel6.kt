/*
 * Observer callback that forwards each draft order response to the fragment's draft order handler.
 * The response may be null, and the handler must cope with that.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse

 internal class CartFragmentListenToViewModel6(private val fragment: CartFragment) : Function1<DraftOrderResponse?, Unit> {

    override operator fun invoke(draftOrderResponseEvent: DraftOrderResponse?) {
        fragment.handleDraftOrderResponse(draftOrderResponseEvent)
    }
}
