/*
 * Runs a Searchanise search through the REST service as a cold Flow that emits one wrapped result
 * each time it is collected.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.search.searchanise.SearchanizeItemResponse
import com.bratelor.shopifymobileapp.data.remote.SearchaniseRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchaniseRepositoryImpl constructor(
    private val apiService: SearchaniseRestInterface
) : BaseApiResponse(), SearchaniseRepository {
    /**
     * queryMap goes to the service call unchanged.
     */
    override fun doSearchaniseSearch(queryMap: HashMap<String, Any>): Flow<Action<SearchanizeItemResponse>> {
        return flow {
            // The request starts only when the flow is collected, and runs again on each new
            // collection.
            val response = safeApiCall2 {
                apiService.getSearchaniseSearch(queryMap)
            }
            emit(response)
        }
    }

}
