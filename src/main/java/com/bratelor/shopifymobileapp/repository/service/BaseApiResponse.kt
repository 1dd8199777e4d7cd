/*
 * Wraps suspend Retrofit calls so callers get a result object instead of an exception: safeApiCall
 * returns a Resource and safeApiCall2 returns an Action. Both catch any Exception thrown while
 * making the call, so network failures become error results.
 */
package com.bratelor.shopifymobileapp.repository.service

import com.bratelor.shopifymobileapp.commons.extensions.getApiError
import com.bratelor.shopifymobileapp.commons.extensions.runIo
import com.bratelor.shopifymobileapp.commons.extensions.toAction
import com.bratelor.shopifymobileapp.data.models.ApiResponseErrorData
import retrofit2.Response

abstract class BaseApiResponse {

    suspend fun <T : Any> safeApiCall(apiCall: suspend () -> Response<T>): Resource<T> {
        try {
            val response = apiCall()
            return if (response.isSuccessful) {
                // A successful response with a null body, such as a 204 with no content, is still
                // reported as an error carrying the HTTP message.
                response.body()?.let {
                    Resource.success(it)
                } ?: Resource.error(response.message(), response)
            } else {
                Resource.error(response.message(), response)
            }
        } catch (e: Exception) {
            return Resource.error(e.message ?: e.toString(), null)
        }
    }

    suspend fun <T : Any> safeApiCall2(apiCall: suspend () -> Response<T>): Action<T> {
        try {
            val response = runIo {
                apiCall()
            }

            return if (response.isSuccessful) {
                // Unlike safeApiCall, a null body here passes through as Success(null).
                Action.Success(response.body())
            } else {
                Action.Error(response.getApiError())
            }
        } catch (e: Exception) {
            // An exception has no Response to read an error from, so an empty ApiResponseErrorData
            // is filled from the exception through toAction.
            val data = ApiResponseErrorData()
            data.errorMessage = e.toAction()
            return Action.Error(data)
        }
    }
}
