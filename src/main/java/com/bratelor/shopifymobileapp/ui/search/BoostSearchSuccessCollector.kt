/*
 * Sits between a boost search flow and its real collector: a success action with non-null data has
 * that data posted to the view model as boost search results, then the action goes downstream
 * unchanged.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Posts successful boost search data to the view model and passes every action on unchanged.
class BoostSearchSuccessCollector<T> constructor(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<Action<T>>,
    private val viewModel: SearchViewModel
) : FlowCollector<Action<T>> {

    override suspend fun emit(value: Action<T>) {
        var result: Action<T> = value
        if (result is Action.Success) {
            var it: T? = result.data
            // A success with null data posts nothing but is still forwarded.
            if (it != null) {
                viewModel._boostSearchProductResponse.postValue(it as BoostSearchData)
            }
        }
        downstream.emit(result)
    }
}
