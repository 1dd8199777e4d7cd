/*
 * Wraps a downstream collector so that each Error action posts its error to the view model's error
 * LiveData, and every action is then forwarded unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class GlowDetailsErrorCollector<T>(private val downstream: FlowCollector<Action<T>>, private val viewModel: RewardsViewModel):FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            viewModel._errorResponse.postValue(value.error)
        }
        downstream.emit(value)
    }
}
