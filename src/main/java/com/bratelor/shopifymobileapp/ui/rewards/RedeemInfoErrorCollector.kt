/*
 * Relays each Action downstream unchanged, first posting an Error action's error payload, which
 * may be null, to the view model's error LiveData.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class RedeemInfoErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val model: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            val error: ApiResponseErrorData? = value.error
            model._errorResponse.postValue(error)
        }
        // Every variant is forwarded, including Error.
        downstream.emit(value)
    }
}
