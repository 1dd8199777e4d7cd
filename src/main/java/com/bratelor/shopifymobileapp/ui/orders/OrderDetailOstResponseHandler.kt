/*
 * Forwards each OST order detail result unchanged to the activity's handleOrderDetailOSTResponse,
 * wrapping that method as a one-argument callback.
 */
package com.bratelor.shopifymobileapp.ui.orders

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel

private class OrderDetailOstResponseHandler(private val activity: OrderDetailActivity) :
    Function1<OrderDetailModel, Unit> {
    override fun invoke(ostOrderResponse: OrderDetailModel) {
        activity.handleOrderDetailOSTResponse(ostOrderResponse)
    }
}
