/*
 * Collects the customer-account source through a RewardifyCustomerInfoSuccessCollector bound to
 * this view model, so _rewardifyCustomerLiveData is updated on success and collector gets every
 * value; it returns when source completes.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun WalletViewModel.collectRewardifyCustomerInfoSuccesses(
    source: Flow<Action<RewardifyCustomerAccount>>,
    collector: FlowCollector<Action<RewardifyCustomerAccount>>
) {
    source.collect(RewardifyCustomerInfoSuccessCollector(collector, this))
}
