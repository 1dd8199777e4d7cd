/*
 * Exposes the Kiwi sizing-chart request as a cold Flow that emits one Action, which safeApiCall2
 * builds from the API call.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.kiwi.KiwiSizingResponse
import com.bratelor.shopifymobileapp.data.remote.KiwiRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class KiwiRepositoryImpl(
    val apiService: KiwiRestInterface
) : KiwiRepository, BaseApiResponse() {

    override fun getSizingChart(queries: HashMap<String, Any>): Flow<Action<KiwiSizingResponse>> {
        // Nothing is requested until the flow is collected, and each collector triggers a fresh
        // request with the same queries map.
        return flow {
            val response = safeApiCall2 { apiService.getSizingChart(queries)}
            emit(response)
        }
    }

}
