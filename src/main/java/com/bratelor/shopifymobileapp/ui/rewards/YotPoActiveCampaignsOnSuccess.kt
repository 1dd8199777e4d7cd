/*
 * Collects the campaigns flow through the success-mapping wrapper and suspends until source
 * completes or fails.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoActiveCampaign
import com.bratelor.shopifymobileapp.repository.service.Action

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend fun RewardsViewModel.yotPoActiveCampaignsOnSuccess(
    source: Flow<Action<ArrayList<YotPoActiveCampaign>>>,
    downstream: FlowCollector<Action<ArrayList<YotPoActiveCampaign>>>
) {
    // Resolves to the one-argument wrapper factory, so each success refreshes
    // _activeCampaignsLiveData before downstream receives it.
    return source.collect(yotPoActiveCampaignsOnSuccess(downstream))
}
