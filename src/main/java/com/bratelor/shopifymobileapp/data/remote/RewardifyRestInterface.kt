/*
 * Declares the loyalty-points service calls: a client-credentials token request, then account,
 * transaction, discount and redemption calls keyed by customer id. By default the data calls put
 * AppFeatures.rewardifyAccessToken, passed through getToBearerToken, in the authorization header.
 * That default is evaluated on every call, so the token stored when a call starts is the one that
 * is sent, and passing an explicit header overrides it.
 */
package com.bratelor.shopifymobileapp.data.remote

import com.bratelor.shopifymobileapp.commons.extensions.getToBearerToken
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyCustomerAccount
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyDiscountItem
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemRequestBody
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyRedeemResponse
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTokenResponse
import com.bratelor.shopifymobileapp.data.models.rewardify.RewardifyTransaction
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RewardifyRestInterface {

    /**
     * Sent as a form-encoded body rather than JSON; the grant type and client credentials default
     * to values read when the call is made.
     */
    @FormUrlEncoded
    @POST("oauth/v2/token")
    suspend fun getToken(
        @Field("grant_type") grantType: String = "client_credentials",
        @Field("client_id") clientId: String = AppFeatures.rewardifyClientId,
        @Field("client_secret") clientSecret: String = AppFeatures.rewardifyClientSecret,
    ): Response<RewardifyTokenResponse>

    @GET("customer/{customerId}/account")
    suspend fun getAccountInfo(
        @Header("authorization") authorization: String = AppFeatures.rewardifyAccessToken.getToBearerToken(),
        @Path("customerId") customerId: String?
    ): Response<RewardifyCustomerAccount>

    /**
     * Each call fetches one page of 50 items by default, against 20 for getDiscounts, and the
     * caller advances page itself.
     */
    @GET("customer/{customerId}/account/transactions")
    suspend fun getTransactions(
        @Header("authorization") authorization: String = AppFeatures.rewardifyAccessToken.getToBearerToken(),
        @Path("customerId") customerId: String?,
        @Query("page") page: Int,
        @Query("itemsPerPage") itemPerPage: Int = 50
    ): Response<ArrayList<RewardifyTransaction>>

    @GET("customer/{customerId}/discounts")
    suspend fun getDiscounts(
        @Header("authorization") authorization: String = AppFeatures.rewardifyAccessToken.getToBearerToken(),
        @Path("customerId") customerId: String?,
        @Query("page") page: Int,
        @Query("itemsPerPage") itemPerPage: Int = 20
    ): Response<ArrayList<RewardifyDiscountItem>>

    /**
     * Unlike the other body parameters in these files, requestBody is non-null, so Kotlin rejects
     * a null argument at compile time.
     */
    @POST("customer/{customerId}/account/redeem")
    suspend fun redeemPoints(
        @Header("authorization") authorization: String = AppFeatures.rewardifyAccessToken.getToBearerToken(),
        @Path("customerId") customerId: String?,
        @Body requestBody: RewardifyRedeemRequestBody
    ): Response<RewardifyRedeemResponse>


}
