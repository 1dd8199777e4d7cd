/*
 * Wraps the upstream flow of Judge.me review-creation actions. Invoke collects it through a
 * collector that reports errors to the view model and then hands each action, in order, to the
 * given collector. The call suspends until the upstream flow completes.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateAJudgeMeReviewOnError(
    private val thisTransform: Flow<Action<JudgeMeReviewCreateResponse>>,
    private val productDetailsViewModel: ProductDetailsViewModel
) {
    suspend operator fun invoke(
        flow: FlowCollector<Action<JudgeMeReviewCreateResponse>>
    ) {
        thisTransform
            .collect(
                CreateAJudgeMeReviewOnErrorCollector(
                    flow,
                    productDetailsViewModel
                )
            )
    }

}
