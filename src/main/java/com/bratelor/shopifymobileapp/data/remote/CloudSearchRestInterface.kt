package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchRequestBody
import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchResponse

import retrofit2.Response

/**
 * Remote datasource able to execute methods to make network calls to a remote server
 */
interface CloudSearchRestInterface {
    /**
     * Execute network request to get cloud search results
     */
    @POST("v1/search")
    suspend fun getCloudSearchResults(
        @Query("type") requestType: String = "shopify",
        @Query("shop") shopUrl: String = BaseApplication.DEV_URL,
        @Body cloudSearchRequestBody : CloudSearchRequestBody,
    ): Response<CloudSearchResponse>
}
