/*
 * Collects the loyalty user flow through a GlowDetailsLoadingCollector, so loader flags reach the
 * view model and every action reaches the given collector; invoke suspends until the flow
 * completes.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyUser
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GlowDetailsLoadingTransform(private val viewModel: RewardsViewModel, val thisTransform:Flow<Action<GlowLoyaltyUser>>) {

    suspend operator fun invoke(collector: FlowCollector<Action<GlowLoyaltyUser>>) {
        thisTransform.collect(GlowDetailsLoadingCollector(collector,viewModel))
    }
}
