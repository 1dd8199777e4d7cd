/*
 * Function object that hands each `RestockNotifyMeResponse` to the activity's
 * `handleRestockSubscriptionResponse` unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.RestockNotifyMeResponse

class RestockSubscriptionHandler(private val receiver: ProductDetailActivity): (RestockNotifyMeResponse) -> Unit {
    override fun invoke(data: RestockNotifyMeResponse) {
        receiver.handleRestockSubscriptionResponse(data)
    }
}
