/*
 * Links a Growave response flow to a caller's collector, posting the data of each successful
 * response to the view model on the way.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RewardsViewModel.collectEarnGrowaveSuccess(
    flow: Flow<Action<GrowaveResponse<Any>>>,
    collector: FlowCollector<Action<GrowaveResponse<Any>>>,
) {
    flow.collect(EarnGrowaveSuccessCollector(collector, this))
}
