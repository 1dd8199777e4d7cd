/*
 * Wraps a downstream collector: an Action.Success with non-null data posts that data to
 * _rewardifyCustomerLiveData, and then every value is forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class RewardifyCustomerInfoSuccessCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val model: WalletViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            val customer = value.data
            customer?.let {
                // The cast assumes T is RewardifyCustomerAccount, as in
                // collectRewardifyCustomerInfoSuccesses; null data posts nothing.
                model._rewardifyCustomerLiveData.postValue(it as RewardifyCustomerAccount)
            }
        }
        collector.emit(value)
    }
}
