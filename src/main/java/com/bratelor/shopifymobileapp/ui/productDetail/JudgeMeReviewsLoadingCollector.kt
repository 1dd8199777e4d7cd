package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Updates the loader state in the view model and forwards every action downstream.
class JudgeMeReviewsLoadingCollector<T>(
    val downstream: FlowCollector<Action<T>>,
    val viewModel: ProductDetailsViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // T is erased, so only the Action type is checked; other values throw ClassCastException.
        val value = value as Action<T>
        if (value is Action.Loading) {
            // Each Loading action posts its own showLoader value, so the loader can be turned on
            // or off.
            viewModel._loaderLiveData.postValue(value.showLoader)
        }
        downstream.emit(value)
    }
}
