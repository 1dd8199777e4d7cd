/*
 * Collects a review action flow through JudgeMeReviewsLoadingCollector, which posts each Loading
 * action's showLoader flag to the view model and forwards every action to flowCollector.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun ProductDetailsViewModel.judgeMeReviewsOnLoading(
    flowCollector: FlowCollector<Action<JudgeMeReviewModel>>,
    flow: Flow<Action<JudgeMeReviewModel>>
) {
    flow.collect(JudgeMeReviewsLoadingCollector(flowCollector, this))
}
