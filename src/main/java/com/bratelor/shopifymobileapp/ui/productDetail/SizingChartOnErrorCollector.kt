/*
 * Passes every Action through to downstream unchanged, first posting an Exception to the view
 * model's error LiveData when the action is an error.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class SizingChartOnErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: ProductDetailsViewModel,
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {

        if (value is Action.Error) {
            // A null error or errorMessage still posts an Exception, one with a null message.
            viewModel._errorResponse
                .postValue(Exception(value.error?.errorMessage))
        }
        downstream.emit(value)
    }


}
