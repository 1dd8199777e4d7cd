/*
 * Wraps a downstream collector so that each Action.Success carrying a campaign list becomes
 * RewardActiveCampaign items posted to _activeCampaignsLiveData, then forwards every action
 * unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.RewardActiveCampaign
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoActiveCampaign
import com.bratelor.shopifymobileapp.repository.service.Action

import java.util.ArrayList

import kotlinx.coroutines.flow.FlowCollector

internal fun <T> RewardsViewModel.yotPoActiveCampaignsOnSuccess(
    downstream: FlowCollector<Action<T>>
): FlowCollector<Action<T>> {
    return FlowCollector {
        when(it){
            is Action.Success -> {
                (it.data as ArrayList<*>?)?.let {
                    (it as? ArrayList<YotPoActiveCampaign>)?.let {
                        // A new list is built for each success, so a value already posted is never
                        // mutated, and an empty source list posts an empty list.
                        val list = arrayListOf<RewardActiveCampaign>()
                        // Only id, title and details are copied, so campaign 7 becomes
                        // RewardActiveCampaign(7, null, null, title, details, null, null, null).
                        it.forEach { activeCampaign ->
                            list.add(
                                RewardActiveCampaign(
                                    activeCampaign.id,
                                    null,
                                    null,
                                    activeCampaign.title,
                                    activeCampaign.details,
                                    null,
                                    null,
                                    null
                                )
                            )
                        }
                        _activeCampaignsLiveData.postValue(list)
                    }
                }
            }
            else -> {}
        }
        // Forwarding runs even for a Success with null data, which posts nothing.
        downstream.emit(it)
    }
}
