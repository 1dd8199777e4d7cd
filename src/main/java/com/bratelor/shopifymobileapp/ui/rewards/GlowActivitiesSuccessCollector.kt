/*
 * Wraps a downstream collector so that Success actions with non-null data update the view model's
 * activities LiveData through its rewards mapper; every action is then forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivities
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GlowActivitiesSuccessCollector<T>(private val downstream: FlowCollector<Action<T>>, private val viewModel: RewardsViewModel):FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            val data = value.data
            // A Success with null data updates nothing here and is still forwarded.
            if (data != null) {
                viewModel._customerActivitiesData.postValue(
                    viewModel.rewardsMapper.toGlowCustomerActivities(
                        (data as GlowUserActivities).data
                    )
                )
            }
        }
        downstream.emit(value)
    }
}
