/*
 * Wraps two ReturnPrime REST calls, an authentication check and an order fetch, as cold Flows that
 * each emit one Action produced by safeApiCall2.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.remote.ReturnPrimeRestInterface
import com.bratelor.shopifymobileapp.repository.models.responseModel.ApiStatus
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

class ReturnPrimeRepositoryImpl(
    val apiService: ReturnPrimeRestInterface
): ReturnPrimeRepository, BaseApiResponse() {

    override fun isAppAuthentic(store: String?): Flow< Action<ApiStatus> > {
        return flow {
            // Authenticates with the shared AppFeatures.returnPrimeKey, and store may be null and
            // is passed through unchanged.
            val response = safeApiCall2 { apiService.returnPrimeAuthentication(AppFeatures.returnPrimeKey, store)}
            emit(response)
        }
    }

    /**
     * Uses the same single-emission pattern as isAppAuthentic, and params go to the API as given.
     */
    override fun fetchOrder(params: HashMap<String, Any>): Flow<Action<ResponseBody>> =
        flow { emit(safeApiCall2 { apiService.returnPrimeFetchOrder(params) }) }
}
