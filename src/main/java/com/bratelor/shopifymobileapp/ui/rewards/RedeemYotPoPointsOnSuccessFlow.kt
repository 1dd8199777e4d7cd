/*
 * Wraps an upstream flow of redeem-points actions. Each collect call routes the actions through a
 * new RedeemYotPoPointsOnSuccessCollector, which posts successful data to the view model and
 * forwards every action unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedeemYotPoPointsOnSuccessFlow(
    private val upstream: Flow<Action<YotPoRedeemPointsResponse>>,
    private val viewModel: RewardsViewModel
): Flow<Action<YotPoRedeemPointsResponse>> {
    override suspend fun collect(collector: FlowCollector<Action<YotPoRedeemPointsResponse>>) {
        upstream.collect(RedeemYotPoPointsOnSuccessCollector(collector, viewModel))
    }
}
