/*
 * Runs a cloud search as a cold flow that brackets the wrapped result with loading signals.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchRequestBody
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse
import com.bratelor.shopifymobileapp.data.remote.CloudSearchRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CloudSearchRepositoryImpl(
    val apiService: CloudSearchRestInterface
) : CloudSearchRepository, BaseApiResponse() {
    override fun doCloudSearch(body: CloudSearchRequestBody): Flow<Action<CloudSearchResponse>> = flow {
        // This is emitted before the request, so collectors can show progress while safeApiCall2
        // suspends.
        emit(Action.Loading(true))
        emit(
            safeApiCall2 {
                apiService.getCloudSearchResults(cloudSearchRequestBody = body)
            }
        )
        // A collector sees Loading(true), then the result Action, then Loading(false), in that
        // order.
        emit(Action.Loading(false))
    }
}
