/*
 * Intercepts actions on their way downstream. A Loading action first publishes its showLoader flag
 * to the view model's loader LiveData. Every action, Loading or not, is then forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GrowaveDetailsOnLoadingCollector<T> constructor(private val called: FlowCollector<Action<T>>, private val viewModel: RewardsViewModel) :
    FlowCollector<Action<T>> {
    public override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            this@GrowaveDetailsOnLoadingCollector.viewModel._loaderLiveData.postValue((value as Action.Loading).showLoader)
        }
        this@GrowaveDetailsOnLoadingCollector.called.emit(value)
    }
}
