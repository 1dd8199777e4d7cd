/*
 * End collector for the combined redeem list. For each emitted list, it hides the loader and posts
 * the list to the view model's redeem LiveData as an ArrayList.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.commons.extensions.toArrayList
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import kotlinx.coroutines.flow.FlowCollector

class GrowaveRedeemInfoCollector constructor(private val viewModel: RewardsViewModel) :
    FlowCollector<List<RewardRedeemObject>> {
    public override suspend fun emit(value: List<RewardRedeemObject>) {
        this.viewModel._loaderLiveData.postValue(false)
        this.viewModel._redeemListLiveData.postValue(value.toArrayList())
    }
}
