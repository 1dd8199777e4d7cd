/*
 * Wraps a redeem action flow so that collecting it also posts successful responses to
 * WalletViewModel before forwarding them.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RedeemRewardifyPointsOnSuccess(
    private val transform: Flow<Action<RewardifyRedeemResponse>>,
    private val viewModel: WalletViewModel
) {
    suspend fun collectInto(downstream: FlowCollector<Action<RewardifyRedeemResponse>>) {
        // Suspends until transform completes, forwarding actions in the same order that transform
        // emits them.
        transform.collect(RedeemRewardifyPointsOnSuccessCollector(downstream, viewModel))
    }
}
