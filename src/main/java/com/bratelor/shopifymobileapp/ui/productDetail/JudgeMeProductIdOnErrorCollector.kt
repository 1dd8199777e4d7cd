package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class JudgeMeProductIdOnErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: ProductDetailsViewModel
) : FlowCollector<Action<T>> {

    /**
     * Every action is forwarded downstream, errors included. An error also triggers a side post of
     * a generic Throwable to the reviews error LiveData.
     */
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            // The error itself is not passed on; a plain Throwable is posted instead
            val error = value.error
            viewModel._reviewsErrorResponse.postValue(Throwable())
        }
        downstream.emit(value)
    }
}
