/*
 * Turns a query string into a Boost filter or search request as a cold flow. Nothing is sent until
 * the flow is collected. The request runs through safeApiCall2 from BaseApiResponse, and the flow
 * emits one Action.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.search.boost.BoostSearchData
import com.bratelor.shopifymobileapp.data.remote.BoostRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BoostRepositoryImpl(
    val apiService: BoostRestInterface
) : BoostRepository, BaseApiResponse() {
    override fun callBoostProducts(filter: String): Flow<Action<BoostSearchData>> = flow {
        emit(
            safeApiCall2 {
                // The filter is appended after "?" unchanged, so the caller must pass an already
                // encoded query string.
                apiService.callBoostSearch("bc-sf-filter/filter?$filter")
            }
        )
    }

    override fun callBoostSearch(filter: String): Flow<Action<BoostSearchData>> = flow {
        emit(
            safeApiCall2 {
                // This uses the same interface method as the filter call, and only the path
                // segment differs.
                apiService.callBoostSearch("bc-sf-filter/search?$filter")
            }
        )
    }
}
