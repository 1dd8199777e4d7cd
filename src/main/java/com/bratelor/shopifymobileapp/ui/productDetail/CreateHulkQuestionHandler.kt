/*
 * Function object that passes each `HulkReviewCreateResponse` unchanged to the activity's
 * `handleCreateHulkQuestionResponse`, so it can serve as a one-argument callback.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.HulkReviewCreateResponse

class CreateHulkQuestionHandler(private val receiver: ProductDetailActivity): (HulkReviewCreateResponse) -> Unit {
    override fun invoke(hulkReviewCreateResponse: HulkReviewCreateResponse) {
        receiver.handleCreateHulkQuestionResponse(hulkReviewCreateResponse)
    }
}
