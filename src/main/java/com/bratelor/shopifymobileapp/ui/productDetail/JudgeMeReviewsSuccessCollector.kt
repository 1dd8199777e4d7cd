/*
 * Wraps a downstream collector so that a Success carrying non-null review data is posted to the
 * view model's reviews response before the action is emitted downstream unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Posts successful review responses to the view model and forwards every action downstream.
class JudgeMeReviewsSuccessCollector<T>(
    val downstream: FlowCollector<Action<T>>,
    val viewModel: ProductDetailsViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val value = value as Action<T>
        if (value is Action.Success) {
            val data = value.data
            if (data != null) {
                viewModel._getJudgeMeReviewsResponse.postValue(data as JudgeMeReviewModel)
            }
        }
        // Forwarding runs for every action, including non-Success ones and a Success with null
        // data, so downstream sees the full sequence.
        downstream.emit(value)
    }
}
