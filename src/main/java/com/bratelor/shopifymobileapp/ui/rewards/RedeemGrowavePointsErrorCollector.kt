/*
 * Forwards every action to the downstream collector, first posting the error of any error action
 * to the view model's error LiveData.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class RedeemGrowavePointsErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            val data = value.error
            // postValue is LiveData's thread-safe setter, so this emit need not run on the main
            // thread.
            viewModel._errorResponse.postValue(data)
        }
        downstream.emit(value)
    }
}
