/*
 * Collects a product id action flow through JudgeMeProductIdSuccessCollector, so success data
 * reaches the view model while every action still goes on to the caller's collector.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun ProductDetailsViewModel.judgeMeProductIdOnSuccess(
    flowCollector: FlowCollector<Action<JudgeMeProductIdResponse>>,
    flow: Flow<Action<JudgeMeProductIdResponse>>
) {
    flow.collect(JudgeMeProductIdSuccessCollector(flowCollector, this))
}
