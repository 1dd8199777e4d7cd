/*
 * Wraps another flow collector. For each Action.Success with non-null data, it maps the payload's
 * data through the view model's rewardsMapper and posts the result to _customerActivitiesData;
 * every action is then forwarded.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity
import com.bratelor.shopifymobileapp.repository.service.Action
import java.util.ArrayList
import kotlinx.coroutines.flow.FlowCollector

class GrowaveCustomerActivitiesSuccessCollector<T>(
        private val collector: FlowCollector<Action<T>>,
        private val viewModel: RewardsViewModel
): FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success)
        {
            // A Success whose data is null posts nothing but is still forwarded.
            value.data?.let {
                viewModel._customerActivitiesData.postValue(viewModel.rewardsMapper.toGrowCustomerActivities((it as GrowaveResponse<ArrayList<GrowaveUserActivity>>).data))
            }
        }
        collector.emit(value)
    }
}
