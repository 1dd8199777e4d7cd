/*
 * Collects the discount-list source through a RewardifyDiscountsLoadingCollector bound to this
 * view model, so loading states are mirrored into _loaderLiveData while collector gets every
 * value; it suspends until source completes.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun WalletViewModel.collectRewardifyDiscountsLoading(
    source: Flow<Action<ArrayList<RewardifyDiscountItem>>>,
    collector: FlowCollector<Action<ArrayList<RewardifyDiscountItem>>>
) {
    source.collect(RewardifyDiscountsLoadingCollector(collector, this))
}
