/*
 * Wraps another flow collector and posts the showLoader flag of each Action.Loading to the view
 * model's _loaderLiveData, so the loader tracks the flow's state.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GrowaveCustomerActivitiesLoadingCollector<T>(
        private val collector: FlowCollector<Action<T>>,
        private val viewModel: RewardsViewModel
): FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading)
        {
            viewModel._loaderLiveData.postValue(value.showLoader)
        }
        // Every value, loading or not, is still forwarded.
        collector.emit(value)
    }
}
