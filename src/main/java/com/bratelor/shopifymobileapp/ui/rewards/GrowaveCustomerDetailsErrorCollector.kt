/*
 * Wraps another flow collector and posts the error of each Action.Error to the view model's
 * _errorResponse, the same field GrowaveCustomerActivitiesErrorCollector posts to.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GrowaveCustomerDetailsErrorCollector<T>(
        private val collector: FlowCollector<Action<T>>,
        private val viewModel: RewardsViewModel
): FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error)
        {
            viewModel._errorResponse.postValue(value.error)
        }
        // Forwarding happens after the post, for every value.
        collector.emit(value)
    }
}
