/*
 * Passes each `JudgeMeReviewModel` it receives to the activity's `handleJudgeMeReviewsResponse`
 * unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel

class JudgeMeReviewsHandler(private val receiver: ProductDetailActivity): (JudgeMeReviewModel) -> Unit {
    override fun invoke(data: JudgeMeReviewModel) {
        receiver.handleJudgeMeReviewsResponse(data)
    }
}
