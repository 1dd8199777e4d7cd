/*
 * Callback that forwards each `StampedIOReviewResponse` to the activity's
 * `handleStampedIOReviewsResponse` without changing it.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.StampedIOReviewResponse

class StampedIoReviewsHandler(private val receiver: ProductDetailActivity): (StampedIOReviewResponse) -> Unit {
    override fun invoke(stampedIOReviewResponse: StampedIOReviewResponse) {
        receiver.handleStampedIOReviewsResponse(stampedIOReviewResponse)
    }
}
