/*
 * Adapts a cloud search flow so that collecting it collects upstream through a loading collector
 * wrapped around the caller's collector. Each loading action's loader flag is posted to the view
 * model before the caller receives that action.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the cloud search flow so that loading states reach the view model.
class CloudSearchLoadingFlow constructor(
    private val upstream: kotlinx.coroutines.flow.Flow<Action<CloudSearchResponse>>,
    private val viewModel: SearchViewModel
) : Flow<Action<CloudSearchResponse>> {

    override suspend fun collect(collector: FlowCollector<Action<CloudSearchResponse>>) {
        upstream.collect(CloudSearchLoadingCollector(collector, viewModel))
    }
}
