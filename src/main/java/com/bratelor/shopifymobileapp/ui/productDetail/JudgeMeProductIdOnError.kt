/*
 * Collects this JudgeMe product-id flow through a collector that reports Error actions to the view
 * model and re-emits every action to downstream, suspending until upstream completes.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<Action<JudgeMeProductIdResponse>>.judgeMeProductIdOnError(
    downstream: FlowCollector<Action<JudgeMeProductIdResponse>>,
    viewModel: ProductDetailsViewModel
) {
    collect(JudgeMeProductIdOnErrorCollector(downstream,viewModel))
}
