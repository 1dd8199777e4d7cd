/*
 * Wraps a downstream collector for customer actions so that each Action.Error posts its error to
 * _errorResponse, then forwards every action unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.FlowCollector

internal fun <T> RewardsViewModel.yotPoCustomerOnError(
    downstream: FlowCollector<Action<T>>
): FlowCollector<Action<T>> {
    return FlowCollector {
        when(it){
            is Action.Error -> {
                _errorResponse.postValue(it.error)
            }
            else -> {}
        }
        downstream.emit(it)
    }
}
