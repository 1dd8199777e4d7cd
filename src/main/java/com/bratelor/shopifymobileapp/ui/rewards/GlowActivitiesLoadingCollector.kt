/*
 * Wraps a downstream collector so that each Loading action posts its loader flag to the view
 * model's loader LiveData, and every action is then forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GlowActivitiesLoadingCollector<T>(private val downstream: FlowCollector<Action<T>>, private val viewModel: RewardsViewModel):FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            // postValue hands the value to the main thread, so observers may see it after
            // downstream has already received this action.
            viewModel._loaderLiveData.postValue(value.showLoader)
        }
        downstream.emit(value)
    }
}
