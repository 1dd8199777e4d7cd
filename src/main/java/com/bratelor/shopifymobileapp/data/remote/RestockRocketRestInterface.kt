/*
 * Declares a Retrofit call that POSTs a restock request as JSON, naming the shop through a domain
 * header and returning the raw response body.
 */
package com.bratelor.shopifymobileapp.data.remote

import com.bratelor.shopifymobileapp.data.models.restockRocket.RestockRocketRequest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface RestockRocketRestInterface {

    /**
     * The relative path resolves against the Retrofit base URL, and wrapping in Response lets
     * callers check the status code.
     */
    @POST("api/v1/intents.json")
    suspend fun callNotifyMe(
        @Header("Accept") header: String = "*/*",
        @Header("Content-Type") contentType: String = "application/json",
        @Header("X-Shopify-Shop-Domain") domain: String,
        @Body request: RestockRocketRequest?,
    ): Response<ResponseBody>
}
