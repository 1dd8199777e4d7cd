/*
 * Forwards every action downstream, first posting the error of any error action to the view
 * model's error LiveData, the same field the Growave error collector posts to.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class RedeemYotPoPointsErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            val data = value.error
            viewModel._errorResponse.postValue(data)
        }
        downstream.emit(value)
    }
}
