/*
 * Adapts a boost search flow so that each collection wraps the caller's collector in a success
 * collector. Results reach the view model, and the caller still sees every action, including
 * errors and loading states.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the boost search flow so that successful results reach the view model.
class BoostSearchSuccessFlow constructor(
    private val upstream: kotlinx.coroutines.flow.Flow<Action<BoostSearchData>>,
    private val viewModel: SearchViewModel
) : Flow<Action<BoostSearchData>> {

    override suspend fun collect(collector: FlowCollector<Action<BoostSearchData>>) {
        upstream.collect(BoostSearchSuccessCollector(collector, viewModel))
    }
}
