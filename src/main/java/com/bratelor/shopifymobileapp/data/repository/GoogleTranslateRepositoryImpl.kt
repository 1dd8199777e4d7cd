/*
 * Sends text with source and target language codes to the translation REST interface and maps
 * success, HTTP failure or a thrown exception to a Resource.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.remote.GoogleTranslateRestInterface
import com.bratelor.shopifymobileapp.repository.models.responseModel.GoogleTranslateResponse
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import com.bratelor.shopifymobileapp.repository.service.Resource

class GoogleTranslateRepositoryImpl(
    private val apiService: GoogleTranslateRestInterface
) : BaseApiResponse(), GoogleTranslateRepository {

    // Handle exceptions and return a success or error state
    override suspend fun doGoogleTranslate(q:String,source:String,target:String): Resource<GoogleTranslateResponse> {
        try {
            val response = apiService.doGoogleTranslate(q,source,target)
            if (response.isSuccessful) {
                // A successful response with a null body falls through to the error return below.
                response.body()?.let { return Resource.success(it) }
            }
            return Resource.error(response.message(), response)
        } catch (e: Exception) {
            // The error text falls back to toString when the exception has no message, and no
            // response is attached.
            return Resource.error(e.message ?: e.toString(), null)
        }
    }
}
