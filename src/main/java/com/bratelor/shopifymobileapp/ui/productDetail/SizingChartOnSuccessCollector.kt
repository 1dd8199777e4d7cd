/*
 * Forwards every Action to downstream after posting the data of a non-null success to the view
 * model's sizing LiveData; other actions only pass through.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class SizingChartOnSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: ProductDetailsViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            value.data?.let {
                // T must carry KiwiSizingResponse data, because any other type fails this cast and
                // the value is never forwarded.
                viewModel._kiwiSizingResponse.postValue(it as KiwiSizingResponse)
            }
        }
        downstream.emit(value)
    }
}
