package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import retrofit2.Response

/**
 * Remote data handler for making network requests
 */
interface CreditYardsRestInterface {
    /**
     * Retrieve a Store Credit Customer
     */
    @POST("common/customers/get")
    suspend fun getStoreCreditCustomer(
        @Header("Content-Type") acceptType: String = "application/json",
        @Header("X-Shop-Api-Key") apiKey: String = AppFeatures.creditYardsKey,
        @Body body : CreditYardsBody
    ): Response<Any>

    /**
     * Create a Customer Checkout
     */
    @POST("common/credits/checkout")
    suspend fun createStoreCreditCheckout(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("X-Shop-Api-Key") apiKey: String = AppFeatures.creditYardsKey,
        @Body body: CreditYardsCheckoutBody
    ): Response<CreditYardsCheckoutResponse>
}
