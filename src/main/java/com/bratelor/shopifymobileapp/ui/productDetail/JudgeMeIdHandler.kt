/*
 * Function object that forwards a `JudgeMeProductIdResponse` to the activity's
 * `handleJudgeMeIdResponse`; the activity is its only state.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse

class JudgeMeIdHandler(private val receiver: ProductDetailActivity): (JudgeMeProductIdResponse) -> Unit {
    override fun invoke(response: JudgeMeProductIdResponse) {
        receiver.handleJudgeMeIdResponse(response)
    }
}
