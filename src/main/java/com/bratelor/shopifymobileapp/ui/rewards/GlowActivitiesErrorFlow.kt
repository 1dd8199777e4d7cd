package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivities
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Forwards every action downstream, posting error payloads to the view model first.
internal suspend fun RewardsViewModel.collectGlowActivitiesErrors(
    flow: Flow<Action<GlowUserActivities>>,
    collector: FlowCollector<Action<GlowUserActivities>>,
) {
    // Suspends until the upstream flow completes; each error is posted before the caller's
    // collector receives it.
    flow.collect(GlowActivitiesErrorCollector(collector, this))
}
