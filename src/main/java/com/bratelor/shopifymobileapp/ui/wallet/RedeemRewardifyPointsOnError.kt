/*
 * Routes an upstream redeem-response flow through RedeemRewardifyPointsOnErrorCollector, which
 * posts each Error's error to the model's error LiveData, then forwards every value unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// People who consumed this flow will get the upstream values
class RedeemRewardifyPointsOnError(
    private val thisTransform: Flow<Action<RewardifyRedeemResponse>>,
    private val model: WalletViewModel
) {
    /**
     * Suspends until upstream finishes; an exception thrown upstream or downstream propagates out
     * of this call.
     */
    suspend operator fun invoke(collector: FlowCollector<Action<RewardifyRedeemResponse>>) =
        thisTransform.collect(RedeemRewardifyPointsOnErrorCollector(collector, model))
}
