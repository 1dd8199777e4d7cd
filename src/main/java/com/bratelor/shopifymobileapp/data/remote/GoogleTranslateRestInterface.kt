/*
 * Declares one Retrofit call to Google Translate v2, with every input sent as a query parameter.
 */
package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.GET
import retrofit2.http.Query

import com.bratelor.shopifymobileapp.repository.models.responseModel.GoogleTranslateResponse

import retrofit2.Response

interface GoogleTranslateRestInterface {

    /**
     * Source, format and model default to en, text and base. Passing null for any of them leaves
     * that parameter out, because Retrofit skips null query values.
     */
    @GET("translate/v2")
    suspend fun doGoogleTranslate(
        @Query("key") apiKey: String,
        @Query("q") textToTranslate: String,
        @Query("target") targetLanguageCode: String,
        @Query("source") sourceLanguageCode: String? = "en",
        @Query("format") format: String? = "text",
        @Query("model") model: String? = "base"
    ): Response<GoogleTranslateResponse>
}
