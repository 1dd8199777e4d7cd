/*
 * Collects the held transactions flow through a TransactionsOnSuccessCollector wrapping the
 * caller's collector, so successful lists reach the view model while every action still reaches
 * the caller; invoke suspends until the source completes.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTransaction
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TransactionsOnSuccessSuspend(
    private val `$this_onSuccess`: Flow<Action<ArrayList<RewardifyTransaction>>>,
    private val viewModel: WalletViewModel
) {
    suspend fun invoke(flow: FlowCollector<Action<ArrayList<RewardifyTransaction>>>) {
        `$this_onSuccess`.collect(TransactionsOnSuccessCollector(flow, viewModel))
    }
}
