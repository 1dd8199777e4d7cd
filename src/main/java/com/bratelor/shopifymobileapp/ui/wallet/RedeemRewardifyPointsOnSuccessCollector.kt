/*
 * Forwards every action downstream, first posting each successful action's non-null data to the
 * wallet view model.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

/** Posts the redeem response of every successful action, then passes each action downstream. */
class RedeemRewardifyPointsOnSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WalletViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(it: Action<T>) {
        // Null data or non-success actions post nothing; postValue delivers asynchronously, so
        // observers may see it after downstream.emit runs.
        if (it is Action.Success) it.data?.let { data -> viewModel._rewardifyRedeemPointsResponseLiveData.postValue(data as RewardifyRedeemResponse) }
        downstream.emit(it)
    }
}
