package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Reports review errors to the view model and forwards every action downstream.
class JudgeMeReviewsErrorCollector<T>(
    val downstream: FlowCollector<Action<T>>,
    val viewModel: ProductDetailsViewModel
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Only the Action type is checked here; a non-Action value throws and ends collection.
        val value = value as Action<T>
        if (value is Action.Error) {
            value.error
            // Observers get a signal for each error rather than its details.
            viewModel._reviewsErrorResponse.postValue(Throwable())
        }
        downstream.emit(value)
    }
}
