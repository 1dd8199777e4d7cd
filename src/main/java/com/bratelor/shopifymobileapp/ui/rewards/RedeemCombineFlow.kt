/*
 * Merges several Growave response flows into one redeem-list flow. combineTransform waits until
 * every flow has emitted, then on each new emission passes the latest values, in flow order, to
 * RedeemCombineTransform.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class RedeemCombineFlow constructor(private val flows: Array<Flow<GrowaveResponse<*>?>>) :
    Flow<List<RewardRedeemObject>> {
    public override suspend fun collect(collector: FlowCollector<List<RewardRedeemObject>>) {
        combineTransform(*flows) { values -> RedeemCombineTransform()(this, values) }.collect(collector)
    }
}
