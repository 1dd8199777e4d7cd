/*
 * Forwards each order detail result from the admin source unchanged to the activity's
 * handleOrderDetailAdminResponse, wrapping that method as a one-argument callback.
 */
package com.bratelor.shopifymobileapp.ui.orders

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.OrderDetailModel

private class OrderDetailAdminResponseHandler(private val activity: OrderDetailActivity) :
    Function1<OrderDetailModel, Unit> {
    override fun invoke(orderDetailsAdminResponse: OrderDetailModel) {
        activity.handleOrderDetailAdminResponse(orderDetailsAdminResponse)
    }
}
