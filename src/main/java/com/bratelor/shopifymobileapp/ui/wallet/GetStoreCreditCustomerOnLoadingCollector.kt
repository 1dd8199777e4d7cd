package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Emits all the values from the upstream flow to the downstream
class GetStoreCreditCustomerOnLoadingCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val model: WalletViewModel
) : FlowCollector<Action<T>> {
    /**
     * Loading values post their showLoader flag to the view model, then every value, of any kind,
     * is still forwarded downstream unchanged.
     */
    override suspend fun emit(value: Action<T>) {
        when(value) {
            is Action.Loading -> { // Loading
                model._loaderLiveData.postValue((value as Action.Loading).showLoader)
            }
            else -> {
            }
        }
        // Forwarding the value downstream
        collector.emit(value)
    }
}
