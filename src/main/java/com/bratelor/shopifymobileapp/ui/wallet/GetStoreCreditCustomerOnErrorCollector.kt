package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Emits all the values from the upstream flow to the downstream
class GetStoreCreditCustomerOnErrorCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val model: WalletViewModel
) : FlowCollector<Action<T>> {

    /**
     * Every value is forwarded downstream, errors included; only Action.Error additionally posts
     * its error to the view model before forwarding.
     */
    override suspend fun emit(value: Action<T>) {
        when {
            value is Action.Error -> { // Error
                model._errorResponse.postValue((value as Action.Error).error)
            }
        }
        // Forwarding the value downstream
        collector.emit(value)
    }
}
