package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Publishes the loader state of loading actions, then forwards every action downstream.
class RedeemYotPoPointsOnLoadingCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            // postValue lets this run off the main thread; several quick posts may collapse so
            // observers see only the latest.
            viewModel._loaderLiveData.postValue(value.showLoader)
        }
        // Forwarding happens for every action, including Loading, so downstream stages still see
        // the full sequence.
        downstream.emit(value)
    }
}
