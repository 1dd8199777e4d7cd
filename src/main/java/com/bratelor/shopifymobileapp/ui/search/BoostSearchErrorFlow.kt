/*
 * Adapts a boost search flow so that collecting it collects upstream through an error collector
 * wrapped around the caller's collector. Errors reach the view model, and the caller still
 * receives every action.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the boost search flow so that errors reach the view model.
class BoostSearchErrorFlow constructor(
    private val upstream: kotlinx.coroutines.flow.Flow<Action<BoostSearchData>>,
    private val viewModel: SearchViewModel
) : Flow<Action<BoostSearchData>> {

    override suspend fun collect(collector: FlowCollector<Action<BoostSearchData>>) {
        upstream.collect(BoostSearchErrorCollector(collector, viewModel))
    }
}
