package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Collects the upstream flow through a collector that reports loader state to the view model.
fun Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>>.redeemGrowavePointsOnLoading(
    viewModel: RewardsViewModel
) : Flow<Action<GrowaveResponse<GrowaveRedeemPointsResponse>>>
{
    return flow {
        // Loading actions set the loader state before being re-emitted. Other actions pass through
        // unchanged, and nothing runs until this flow is collected.
        collect(RedeemGrowavePointsLoadingCollector(this, viewModel))
    }
}
