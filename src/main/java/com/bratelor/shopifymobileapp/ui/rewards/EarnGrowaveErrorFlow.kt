package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards every action downstream, posting error payloads to the view model first.
internal suspend fun RewardsViewModel.collectEarnGrowaveErrors(
    flow: Flow<Action<GrowaveResponse<Any>>>,
    collector: FlowCollector<Action<GrowaveResponse<Any>>>,
) {
    // Suspends until the upstream flow completes; each emission reaches the view model before the
    // caller's collector.
    flow.collect(EarnGrowaveErrorCollector(collector, this))
}
