/*
 * Wraps an upstream flow of redeem-points actions. Each collect call hands every action to a new
 * RedeemYotPoPointsErrorCollector, which is built from the caller's collector and the rewards view
 * model.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedeemYotPoPointsOnErrorFlow(
    private val upstream: Flow<Action<YotPoRedeemPointsResponse>>,
    private val viewModel: RewardsViewModel
): Flow<Action<YotPoRedeemPointsResponse>> {
    override suspend fun collect(collector: FlowCollector<Action<YotPoRedeemPointsResponse>>) {
        upstream.collect(RedeemYotPoPointsErrorCollector(collector, viewModel))
    }
}
