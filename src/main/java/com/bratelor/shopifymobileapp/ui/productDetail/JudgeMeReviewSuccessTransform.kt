/*
 * Wraps a flow of JudgeMe create-review actions as a suspend function usable as a flow body.
 * Invoking it collects the source and relays each action through JudgeMeReviewSuccessCollector to
 * the given collector.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class JudgeMeReviewSuccessTransform(
    private val transform: Flow<Action<JudgeMeReviewCreateResponse>>,
    private val viewModel: ProductDetailsViewModel
) : suspend (FlowCollector<Action<JudgeMeReviewCreateResponse>>) -> Unit {

    /**
     * Collects [transform] and forwards each action to [flow].
     */
    override suspend fun invoke(flow: FlowCollector<Action<JudgeMeReviewCreateResponse>>) {
        // Suspends until the source flow completes, and each call to invoke collects the source
        // again.
        transform.collect(JudgeMeReviewSuccessCollector(flow, viewModel))
    }
}
