/*
 * Sends a notify-me request for a given domain through the RestockRocket REST interface, and wraps
 * the result in a single-emission Flow of Action via safeApiCall2.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketRequest
import com.bratelor.shopifymobileapp.data.remote.RestockRocketRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.ResponseBody

class RestockRocketRepositoryImpl(
    val apiService: RestockRocketRestInterface
): RestockRocketRepository, BaseApiResponse() {

    override fun callNotifyMe(domain: String, request: RestockRocketRequest): Flow<Action<ResponseBody>> {
        // The flow is cold, so the request is sent once per collection, and collecting it twice
        // sends two notify-me calls.
        return flow {
            // the first two parameters keep their default values
            val response = safeApiCall2 { apiService.callNotifyMe(domain = domain, request = request)}
            emit(response)
        }
    }


}
