/*
 * Collects this JudgeMe product-id flow, mirroring Loading actions into the view model's loader
 * LiveData and passing every action on to downstream until upstream completes.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun Flow<Action<JudgeMeProductIdResponse>>.judgeMeProductIdOnLoading(
    downstream: FlowCollector<Action<JudgeMeProductIdResponse>>,
    viewModel: ProductDetailsViewModel
) {
    collect(JudgeMeProductIdOnLoadingCollector(downstream, viewModel))
}
