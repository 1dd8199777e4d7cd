/*
 * Wraps a downstream collector and checks each emitted action: a Success carrying non-null data is
 * posted to the view model's product id response, then the same action is emitted downstream
 * unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Posts successful product id responses to the view model and forwards every action downstream.
class JudgeMeProductIdSuccessCollector<T>(
    val downstream: FlowCollector<Action<T>>,
    val viewModel: ProductDetailsViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val value = value as Action<T>
        if (value is Action.Success) {
            val data = value.data
            // A Success with null data posts nothing but is still forwarded below.
            if (data != null) {
                viewModel._getJudgeMeIdResponse.postValue(data as JudgeMeProductIdResponse)
            }
        }
        downstream.emit(value)
    }
}
