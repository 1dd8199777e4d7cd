/*
 * Terminal collector for the combined campaign flow: each list it receives turns the view model's
 * loader off and is posted, via toArrayList, as the active campaigns list.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign
import kotlinx.coroutines.flow.FlowCollector

class GrowaveCampaignsCollector(
    private val viewModel: RewardsViewModel
) : FlowCollector<List<RewardActiveCampaign>> {
    override suspend fun emit(value: List<RewardActiveCampaign>) {
        viewModel._loaderLiveData.postValue(false)
        viewModel._activeCampaignsLiveData.postValue(value.toArrayList())
    }
}
