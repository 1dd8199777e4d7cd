/*
 * Sits between an action flow and its downstream collector, copying each Loading action's
 * showLoader flag into the view model's loader LiveData.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class JudgeMeProductIdOnLoadingCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: ProductDetailsViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            val showLoader = value.showLoader
            viewModel._loaderLiveData.postValue(showLoader)
        }
        // Every action, Loading included, is forwarded after the loader update, so nothing is
        // filtered out.
        downstream.emit(value)
    }
}
