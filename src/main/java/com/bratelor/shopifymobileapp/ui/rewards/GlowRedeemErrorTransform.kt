/*
 * Collects a redemption-points Action flow through GlowRedeemErrorCollector, so errors are posted
 * to the model while every value still reaches the given collector.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
suspend fun glowRedeemErrorTransform(
    model: RewardsViewModel,
    source: Flow<Action<GlowLoyaltyRedeemPoints?>>,
    collector: FlowCollector<Action<GlowLoyaltyRedeemPoints?>>
): Unit =
    source.collect(
        GlowRedeemErrorCollector(
            collector,
            model
        )
    )
