/*
 * Relays each Action downstream unchanged, first posting a Loading action's showLoader flag to the
 * view model's loader LiveData.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerDetailsLoadingCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val model: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            // postValue may be called from any thread; LiveData applies the value later on the
            // main thread.
            model._loaderLiveData.postValue(value.showLoader)
        }
        downstream.emit(value)
    }
}
