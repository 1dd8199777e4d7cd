/*
 * Collects the campaigns flow through the loader-posting wrapper and suspends until source
 * completes or fails.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoActiveCampaign
import com.bratelor.shopifymobileapp.repository.service.Action

import java.util.ArrayList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend fun RewardsViewModel.yotPoActiveCampaignsOnLoading(
    source: Flow<Action<ArrayList<YotPoActiveCampaign>>>,
    downstream: FlowCollector<Action<ArrayList<YotPoActiveCampaign>>>
) {
    // Loading actions update _loaderLiveData inside the wrapper, and every action still reaches
    // downstream in source order.
    return source.collect(yotPoActiveCampaignsOnLoading(downstream))
}
