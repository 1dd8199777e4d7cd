/*
 * Terminal collector for the combined redeem flow: each list it receives turns the view model's
 * loader off and is posted, via toArrayList, as the current redeem list.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import kotlinx.coroutines.flow.FlowCollector

class GlowRedeemInfoCollector(
    private val viewModel: RewardsViewModel
) : FlowCollector<List<RewardRedeemObject>> {
    override suspend fun emit(value: List<RewardRedeemObject>) {
        viewModel._loaderLiveData.postValue(false)
        viewModel._redeemListLiveData.postValue(value.toArrayList())
    }
}
