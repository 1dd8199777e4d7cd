/*
 * Wraps a downstream collector: each Action.Error has its error posted to the view model's
 * _errorResponse, and then every value, errors included, is forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class RewardifyCustomerInfoErrorCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val model: WalletViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            val error = value.error
            model._errorResponse.postValue(error)
        }
        collector.emit(value)
    }
}
