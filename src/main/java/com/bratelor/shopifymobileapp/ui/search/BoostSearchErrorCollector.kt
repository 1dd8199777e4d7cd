/*
 * Sits between a boost search flow and its real collector: an error action becomes an exception
 * posted to the view model, then the same action goes downstream.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Posts error messages to the view model and passes every action on unchanged.
class BoostSearchErrorCollector<T> constructor(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Action<T>>,
    private val viewModel: SearchViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        var result: Action<T> = value
        if (result is Action.Error) {
            var it: ApiResponseErrorData? = result.error
            // With no error data an exception is still posted, with a null message.
            viewModel._errorResponse.postValue(
                java.lang.Exception(
                    if (it != null) it.errorMessage else null
                )
            )
        }
        // Forwarding comes after posting, so if posting throws, the action never reaches
        // downstream.
        downstream.emit(result)
    }
}
