/*
 * Forwards each cancel-order response unchanged to the activity's handleCancelOrderResponse, so
 * that method can be passed where a one-argument callback is expected.
 */
package com.bratelor.shopifymobileapp.ui.orders

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.CancelOrderResponse

private class CancelOrderResponseHandler(private val activity: OrderDetailActivity) :
    Function1<CancelOrderResponse, Unit> {
    override fun invoke(cancelOrderResponse: CancelOrderResponse) {
        activity.handleCancelOrderResponse(cancelOrderResponse)
    }
}
