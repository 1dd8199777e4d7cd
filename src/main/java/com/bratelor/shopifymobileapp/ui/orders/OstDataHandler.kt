/*
 * Forwards each OrderDetail result unchanged to the activity's handleOSTData, as a callback.
 */
package com.bratelor.shopifymobileapp.ui.orders

import com.bratelor.shopifymobileapp.repository.models.responseModel.OrderDetail

private class OstDataHandler(private val activity: OrderDetailActivity) :
    Function1<OrderDetail, Unit> {
    override fun invoke(data: OrderDetail) {
        activity.handleOSTData(data)
    }
}
