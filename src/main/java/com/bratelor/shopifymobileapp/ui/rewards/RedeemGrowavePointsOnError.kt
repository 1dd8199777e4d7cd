package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Collects the upstream flow through a collector that reports errors to the view model.
fun Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>>.redeemGrowavePointsOnError(
    viewModel: RewardsViewModel
) : Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>>
{
    return flow {
        // Every upstream action goes through the collector, which reports errors and then re-emits
        // the action. Nothing runs until this flow is collected.
        collect(RedeemGrowavePointsErrorCollector(this, viewModel))
    }
}
