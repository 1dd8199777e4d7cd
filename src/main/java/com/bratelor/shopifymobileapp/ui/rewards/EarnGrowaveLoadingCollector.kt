/*
 * Intercepts Action values bound for a downstream collector and posts the showLoader flag of each
 * Loading action to the view model's loader holder.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class EarnGrowaveLoadingCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Action<T>) {
        when (value) {
            is Action.Loading -> viewModel._loaderLiveData.postValue((value as Action.Loading<*>).showLoader)
            else -> Unit
        }
        // Forwarding follows the post for every action type, so the downstream collector sees the
        // whole sequence.
        downstream.emit(value)
    }
}
