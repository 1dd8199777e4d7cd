/*
 * Relays each Action downstream unchanged, first posting a Loading action's showLoader flag to the
 * same loader LiveData that CustomerDetailsLoadingCollector writes, so the last posted flag wins.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class RedeemInfoLoadingCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val model: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            model._loaderLiveData.postValue(value.showLoader)
        }
        downstream.emit(value)
    }
}
