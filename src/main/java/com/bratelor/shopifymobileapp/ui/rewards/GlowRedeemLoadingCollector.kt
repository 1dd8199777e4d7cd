/*
 * Forwards every Action to the wrapped collector unchanged, first posting the showLoader flag of
 * each Action.Loading to the model's loader value.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class GlowRedeemLoadingCollector<T>(
    private val flow: FlowCollector<Action<T>>,
    private val model: RewardsViewModel
): FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Loading) {
            model._loaderLiveData.postValue(
                value.showLoader
            )
        }
        // Reached for non-loading actions too.
        flow.emit(value)
    }
}
