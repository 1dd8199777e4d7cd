/*
 * Collects the discount-list source through a RewardifyDiscountsErrorCollector bound to this view
 * model, so errors reach _errorResponse while collector still gets every value; it suspends until
 * source completes.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun WalletViewModel.collectRewardifyDiscountsErrors(
    source: Flow<Action<ArrayList<RewardifyDiscountItem>>>,
    collector: FlowCollector<Action<ArrayList<RewardifyDiscountItem>>>
) {
    source.collect(RewardifyDiscountsErrorCollector(collector, this))
}
