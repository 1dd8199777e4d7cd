/*
 * Wraps a downstream collector: each Action.Loading posts its showLoader flag to _loaderLiveData,
 * and then every value, loading or not, is forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class RewardifyDiscountsLoadingCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val model: WalletViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            model._loaderLiveData.postValue(value.showLoader)
        }
        collector.emit(value)
    }
}
