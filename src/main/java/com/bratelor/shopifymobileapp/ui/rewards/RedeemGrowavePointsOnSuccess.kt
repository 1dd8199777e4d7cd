package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Collects the upstream flow through a collector that hands redeem results to the view model.
fun Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>>.redeemGrowavePointsOnSuccess(
    viewModel: RewardsViewModel
) : Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>>
{
    return flow {
        // Successful redeem results are posted to the view model before being re-emitted. Every
        // action still reaches downstream collectors, in order.
        collect(RedeemGrowavePointsSuccessCollector(this, viewModel))
    }
}
