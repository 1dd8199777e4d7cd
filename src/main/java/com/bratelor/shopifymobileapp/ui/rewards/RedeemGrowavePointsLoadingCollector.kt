/*
 * Forwards every action downstream unchanged, first posting the showLoader value of any loading
 * action to the view model's loader LiveData.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class RedeemGrowavePointsLoadingCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            val data = value.showLoader
            viewModel._loaderLiveData.postValue(data)
        }
        // This runs for every action, so later collectors still receive loading actions.
        downstream.emit(value)
    }
}
