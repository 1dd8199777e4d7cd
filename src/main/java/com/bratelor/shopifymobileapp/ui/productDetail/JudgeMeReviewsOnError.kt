/*
 * Collects a review action flow through JudgeMeReviewsErrorCollector, which reports Error actions
 * to the view model and forwards every action to flowCollector.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun ProductDetailsViewModel.judgeMeReviewsOnError(
    flowCollector: FlowCollector<Action<JudgeMeReviewModel>>,
    flow: Flow<Action<JudgeMeReviewModel>>
) {
    flow.collect(JudgeMeReviewsErrorCollector(flowCollector, this))
}
