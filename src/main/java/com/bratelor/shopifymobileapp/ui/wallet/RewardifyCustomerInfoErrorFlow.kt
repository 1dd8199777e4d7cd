/*
 * Collects the customer-account source through a RewardifyCustomerInfoErrorCollector bound to this
 * view model, so errors reach _errorResponse while collector still gets every value; it suspends
 * until source completes.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun WalletViewModel.collectRewardifyCustomerInfoErrors(
    source: Flow<Action<RewardifyCustomerAccount>>,
    collector: FlowCollector<Action<RewardifyCustomerAccount>>
) {
    source.collect(RewardifyCustomerInfoErrorCollector(collector, this))
}
