/*
 * Collects the activities flow through a GlowActivitiesLoadingCollector, so loader flags reach the
 * view model and every action reaches the given collector; invoke suspends until the flow
 * completes.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivities
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlowActivitiesLoadingTransform(private val viewModel: RewardsViewModel, val thisTransform:Flow<Action<GlowUserActivities>>) {

    suspend operator fun invoke(collector: FlowCollector<Action<GlowUserActivities>>) {
        thisTransform.collect(GlowActivitiesLoadingCollector(collector,viewModel))
    }
}
