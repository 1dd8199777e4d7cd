/*
 * Intercepts Action values on their way to a downstream collector, posting the payload of any
 * error action to the view model's error holder.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class EarnGrowaveErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Action<T>) {
        when (value) {
            is Action.Error -> viewModel._errorResponse.postValue(value.error)
            else -> Unit
        }
        // Every action, error or not, is still forwarded unchanged once the check is done.
        downstream.emit(value)
    }
}
