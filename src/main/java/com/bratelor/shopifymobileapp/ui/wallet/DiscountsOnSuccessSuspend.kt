/*
 * Collects the held discounts flow through a DiscountsOnSuccessCollector wrapping the caller's
 * collector, so successful lists reach the view model while every action still reaches the caller;
 * invoke suspends until the source completes.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DiscountsOnSuccessSuspend(
    private val `$this_onSuccess`: Flow<Action<ArrayList<RewardifyDiscountItem>>>,
    private val viewModel: WalletViewModel
) {
    suspend fun invoke(flow: FlowCollector<Action<ArrayList<RewardifyDiscountItem>>>) {
        `$this_onSuccess`.collect(DiscountsOnSuccessCollector(flow, viewModel))
    }
}
