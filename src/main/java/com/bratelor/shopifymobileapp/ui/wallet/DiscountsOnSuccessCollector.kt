/*
 * Wraps a downstream collector so that each Success action's list of discount items is posted to
 * the wallet view model's discounts LiveData before the same action is passed on unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class DiscountsOnSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: WalletViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        run {
            val it = value
            run {
                if (it is Action.Success<T>) {
                    // Null data is skipped, so the LiveData keeps its previous list.
                    val response: ArrayList<RewardifyDiscountItem>? = it.data as ArrayList<RewardifyDiscountItem>?
                    response?.let {
                        viewModel._rewardifyDiscountsResponseLiveData.postValue(it)
                    }
                }
            }
            // Runs for every action, whatever its kind, so downstream still sees the full stream.
            downstream.emit(value)
        }
    }
}
