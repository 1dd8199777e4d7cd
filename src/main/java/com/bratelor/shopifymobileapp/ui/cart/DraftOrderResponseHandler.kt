/*
 * Adapter that forwards a possibly null draft-order response to the shopping cart activity
 * untouched.
 */
package com.bratelor.shopifymobileapp.ui.cart

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.DraftOrderResponse

internal class DraftOrderResponseHandler(private val activity: ShoppingCartActivity) : (DraftOrderResponse?) -> Unit {
    override fun invoke(response: DraftOrderResponse?) {
        activity.handleDraftOrderResponse(response)
    }
}
