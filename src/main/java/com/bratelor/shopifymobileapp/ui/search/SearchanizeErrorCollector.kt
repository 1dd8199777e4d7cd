/*
 * Collector that forwards each Action downstream, first posting an Exception with the error
 * message of any Action.Error to the view model's error response.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class SearchanizeErrorCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val model: SearchViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Error) {
            model._errorResponse.postValue(Exception(value.error?.errorMessage))
        }
        downstream.emit(value)
    }
}
