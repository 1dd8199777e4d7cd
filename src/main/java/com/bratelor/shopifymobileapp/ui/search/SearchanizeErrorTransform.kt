/*
 * Wraps a flow of Searchanize item actions so that collecting through collectInto passes every
 * action downstream while errors are also posted to the view model's error response.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SearchanizeErrorTransform(
    private val transform: Flow<Action<SearchanizeItemResponse>>,
    private val model: SearchViewModel
) {
    suspend fun collectInto(downstream: FlowCollector<Action<SearchanizeItemResponse>>) {
        transform.collect(SearchanizeErrorCollector(downstream, model))
    }
}
