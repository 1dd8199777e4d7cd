/*
 * Collector that forwards each Action downstream, first posting the data of any successful one to
 * the view model's cloud search response.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class CloudSearchSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val model: SearchViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            // A success with null data posts nothing but is still forwarded.
            value.data?.let { model._cloudSearchProductResponse.postValue(it as CloudSearchResponse) }
        }
        downstream.emit(value)
    }
}
