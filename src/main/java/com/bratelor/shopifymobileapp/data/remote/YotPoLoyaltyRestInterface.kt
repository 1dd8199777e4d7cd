/*
 * Talks to the loyalty service to fetch a customer's record and active campaigns by email, list
 * redemption options and redeem points. Every call sends the "x-api-key" and "x-guid" headers,
 * which default to values from AppFeatures. Kotlin evaluates those defaults on each call, so the
 * current values are used. Results come back as Retrofit Response objects, so the caller checks
 * the status and a possibly null body.
 */
package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoActiveCampaign
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import java.util.ArrayList

import retrofit2.Response

/**
 * Both query calls take the email as a plain string that Retrofit URL-encodes into the
 * "customer_email" parameter.
 */
interface YotPoLoyaltyRestInterface {

    //region CUSTOMER API
    @GET("api/v2/customers")
    suspend fun getCustomerDetails(
        @Header("x-api-key") apiKey : String = AppFeatures.yotPoApiKey,
        @Header("x-guid") guid : String = AppFeatures.yotPoGUID,
        @Query("customer_email") customer : String
    ): Response<YotPoCustomer>

    /**
     * The server returns a JSON array here, which is decoded straight into an ArrayList rather
     * than a wrapper object.
     */
    @GET("api/v2/campaigns")
    suspend fun getActiveCampaigns(
        @Header("x-api-key") apiKey : String = AppFeatures.yotPoApiKey,
        @Header("x-guid") guid : String = AppFeatures.yotPoGUID,
        @Query("customer_email") customerEmail: String
    ) : Response<ArrayList<YotPoActiveCampaign>>
    //endregion

    //region REDEMPTION OPTIONS API
    @GET("api/v2/redemption_options")
    suspend fun getRedemptionOptions(
        @Header("x-api-key") apiKey : String = AppFeatures.yotPoApiKey,
        @Header("x-guid") guid : String = AppFeatures.yotPoGUID,
    ): Response<ArrayList<YotPoRedemptionOption>>
    //endregion

    //region REDEEM POINTS API
    @POST("api/v2/redemptions")
    suspend fun redeemPoints(
        @Header("x-api-key") apiKey : String = AppFeatures.yotPoApiKey,
        @Header("x-guid") guid : String = AppFeatures.yotPoGUID,
        @Body body : YotPoRedeemPointsRequestBody
    ) : Response<YotPoRedeemPointsResponse>
    //endregion
}
