/*
 * Forwards each OrdersEdge result unchanged to the activity's handleOrderDetailResponse, wrapping
 * that method as a callback.
 */
package com.bratelor.shopifymobileapp.ui.orders

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge

private class OrderDetailResponseHandler(private val activity: OrderDetailActivity) :
    Function1<OrdersEdge, Unit> {
    override fun invoke(ordersEdges: OrdersEdge) {
        activity.handleOrderDetailResponse(ordersEdges)
    }
}
