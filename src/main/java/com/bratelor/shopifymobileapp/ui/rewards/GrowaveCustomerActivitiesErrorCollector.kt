/*
 * Wraps another flow collector and copies the error of each Action.Error into the view model's
 * _errorResponse.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GrowaveCustomerActivitiesErrorCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
): FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error)
        {
            viewModel._errorResponse.postValue(value.error)
        }
        // Every value, errors included, still reaches the wrapped collector afterwards.
        collector.emit(value)
    }
}
