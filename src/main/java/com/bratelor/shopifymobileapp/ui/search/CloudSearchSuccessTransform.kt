/*
 * Wraps a flow of cloud search actions so that collecting through collectInto passes every action
 * downstream while successful responses are also posted to the view model.
 */
package com.bratelor.shopifymobileapp.ui.search

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CloudSearchSuccessTransform(
    private val transform: Flow<Action<CloudSearchResponse>>,
    private val model: SearchViewModel
) {
    suspend fun collectInto(downstream: FlowCollector<Action<CloudSearchResponse>>) {
        transform.collect(CloudSearchSuccessCollector(downstream, model))
    }
}
