package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Posts the loader state to the view model and passes every action on unchanged.
class CloudSearchLoadingCollector<T> constructor(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Action<T>>,
    private val viewModel: SearchViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        var it: Action<T> = value
        if (it is Action.Loading) {
            // postValue lets this run off the main thread; rapid posts may merge so only the
            // latest loader state is delivered.
            viewModel._loaderLiveData.postValue(it.showLoader)
        }
        downstream.emit(it)
    }
}
