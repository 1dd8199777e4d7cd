/*
 * Forwards every Action to the wrapped collector unchanged; a Success with non-null data has its
 * list of YotPo redemption options turned into RewardRedeemObject entries and posted to the
 * model's redeem list.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.RedeemType
import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class YotPoRedeemInfoSuccessCollector<T>(
    private val flow: FlowCollector<Action<T>>,
    private val model: RewardsViewModel
): FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            if (value.data != null) {
                // Each option keeps its id, name and description and is tagged RedeemType.REDEEM;
                // for example, two options yield a two-entry list in the same order.
                val list: java.util.ArrayList<RewardRedeemObject> =
                    (value.data as java.util.ArrayList<YotPoRedemptionOption>).map {
                        RewardRedeemObject(
                            it.id, it.name,
                            it.description, RedeemType.REDEEM
                        )
                    }.toCollection(
                        java.util.ArrayList()
                    )
                model._redeemListLiveData.postValue(list)
            }
        }
        flow.emit(value)
    }
}
