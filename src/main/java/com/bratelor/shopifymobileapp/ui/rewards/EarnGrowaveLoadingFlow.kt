/*
 * Links a Growave response flow to a caller's collector, with loader updates in between.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RewardsViewModel.collectEarnGrowaveLoading(
    flow: Flow<Action<GrowaveResponse<Any>>>,
    collector: FlowCollector<Action<GrowaveResponse<Any>>>,
) {
    // Suspends until the flow completes or fails, passing each action through the loading
    // collector first.
    flow.collect(EarnGrowaveLoadingCollector(collector, this))
}
