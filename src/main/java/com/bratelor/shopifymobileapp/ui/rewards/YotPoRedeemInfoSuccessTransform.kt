/*
 * Collects a flow of YotPo redemption option lists through YotPoRedeemInfoSuccessCollector, so
 * successful lists are posted to the model as redeem entries while every value still reaches the
 * given collector.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
suspend fun yotPoRedeemInfoSuccessTransform(
    model: RewardsViewModel,
    source: Flow<Action<java.util.ArrayList<YotPoRedemptionOption?>?>>,
    collector: FlowCollector<Action<java.util.ArrayList<YotPoRedemptionOption?>?>>
): Unit =
    source.collect(
        YotPoRedeemInfoSuccessCollector(
            collector,
            model
        )
    )
