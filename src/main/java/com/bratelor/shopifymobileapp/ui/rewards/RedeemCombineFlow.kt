package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.RewardRedeemObject
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import flowcombine.FlowCombiner

class RedeemCombineFlow constructor(private val flows: Array<Flow<GrowaveResponse<*>?>>) :
    Flow<List<RewardRedeemObject>> {
    public override suspend fun collect(collector: FlowCollector<List<RewardRedeemObject>>) {
        val combine = RedeemCombineArrayFactory(flows)
        // Array factory and transform are handed to FlowCombiner together with the same flows
        // array, so slot count matches flow count.
        FlowCombiner.combine(combine, RedeemCombineTransform(), collector, flows)
    }
}
