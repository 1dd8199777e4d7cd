/*
 * Merges several Action flows into one redeem list. After every source has emitted once, each new
 * emission maps the latest data of all sources through the view model's rewardsMapper. It
 * concatenates the results in array order and passes the list to the given collector.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class GlowRedeemInfoCombinedFlow(
    private val flows: Array<Flow<Action<*>>>,
    private val viewModel: RewardsViewModel
) : Flow<List<RewardRedeemObject>> {
    override suspend fun collect(collector: FlowCollector<List<RewardRedeemObject>>) {
        combine(*flows) {
            val itemList = ArrayList<RewardRedeemObject>()
            it.forEach { data ->
                itemList.addAll(viewModel.rewardsMapper.toRewardRedeemList(data.data))
            }
            itemList
        }.collect(collector)
    }
}
