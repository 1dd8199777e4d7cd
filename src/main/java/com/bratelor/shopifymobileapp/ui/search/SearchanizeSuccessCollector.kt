/*
 * Collector that forwards each Action downstream, first posting the data of any successful one,
 * cast to SearchanizeItemResponse, to the view model's products response.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class SearchanizeSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val model: SearchViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            // Null data skips only the post; the action is still forwarded.
            value.data?.let { model._searchaniseProductsResponse.postValue(it as SearchanizeItemResponse) }
        }
        downstream.emit(value)
    }
}
