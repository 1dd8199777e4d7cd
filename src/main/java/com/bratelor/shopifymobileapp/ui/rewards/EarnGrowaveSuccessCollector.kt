/*
 * Intercepts actions bound for a downstream collector, posting the data of each Success action to
 * the view model's earn-rewards holder.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class EarnGrowaveSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Action<T>) {
        // A Success with null data posts nothing; non-null data is cast to GrowaveResponse, which
        // throws if it is some other type.
        when (value) {
            is Action.Success ->
                value.data?.let { viewModel._earnRewardsLiveData.postValue(it as GrowaveResponse<Any>) }
            else -> Unit
        }
        downstream.emit(value)
    }
}
