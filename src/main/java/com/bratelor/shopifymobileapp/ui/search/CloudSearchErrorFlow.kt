/*
 * Adapts a cloud search flow so that each collection builds a fresh error collector around the
 * caller's collector. Collecting twice therefore collects upstream again and posts that
 * collection's errors as well.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Wraps the cloud search flow so that errors reach the view model.
class CloudSearchErrorFlow constructor(
    private val upstream: kotlinx.coroutines.flow.Flow<Action<CloudSearchResponse>>,
    private val viewModel: SearchViewModel
) : Flow<Action<CloudSearchResponse>> {

    override suspend fun collect(collector: FlowCollector<Action<CloudSearchResponse>>) {
        upstream.collect(CloudSearchErrorCollector(collector, viewModel))
    }
}
