/*
 * Declares the Retrofit suspend calls to the Growave rewards API: a client-credentials token
 * request, reads of rules, discounts, activities, customer data and referral details, and calls
 * that earn and redeem points. Every call except obtainToken defaults its Authorization header to
 * AppFeatures.growaveToken passed through getToBearerToken. That default is evaluated on each
 * call, so a token must already be stored there before these calls run. Replies arrive as
 * GrowaveResponse wrapped in a Retrofit Response.
 */
package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import com.bratelor.shopifymobileapp.commons.extensions.getToBearerToken
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveCustomerData
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveDiscount
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarnRewardsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveEarningRule
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsRequestBody
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveReferral
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveSpendingRule
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveTokenResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import java.util.ArrayList

import retrofit2.Response

/**
 * This is network REST interface for Growave Rewards Program contains User details and Activities Api Calls Signatures
 */
interface GrowaveRestInterface {

    /**
     * Sent as a form-encoded POST. The scope is one space-separated string, and grant_type stays
     * client_credentials unless a caller overrides it. This is the only call here without an
     * Authorization header.
     */
    @FormUrlEncoded
    @POST("access_token")
    suspend fun obtainToken(
        @Field("client_id") clientId: String = AppFeatures.growaveClientId,
        @Field("client_secret") clientSecret: String = AppFeatures.growaveClientSecret,
        @Field("grant_type") grantType: String = "client_credentials",
        @Field("scope") scope: String = "read_user write_user read_wishlist write_wishlist read_review write_review read_gallery read_reward write_reward app_install"
    ): Response<GrowaveTokenResponse>

    /**
     * show_all defaults to false here but to true in getSpendingRules, so the two calls send
     * opposite values unless callers pass it explicitly.
     */
    @GET("reward/earningRules")
    suspend fun getEarningRules(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Query("show_all") showAll: Boolean = false,
        @Query("email") email: String
    ): Response<GrowaveResponse<ArrayList<GrowaveEarningRule>>>

    /**
     * Unlike the other reads, this call sends no email, so the request does not identify a
     * customer.
     */
    @GET("reward/spendingRules")
    suspend fun getSpendingRules(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Query("show_all") showAll: Boolean = true
    ): Response<GrowaveResponse<ArrayList<GrowaveSpendingRule>>>

    /**
     * The discounts, activities, customer search and referral reads share one shape: a bearer
     * header plus an email query, each answered as a GrowaveResponse.
     */
    @GET("reward/discounts")
    suspend fun getDiscounts(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Query("email") email: String
    ): Response<GrowaveResponse<ArrayList<GrowaveDiscount>>>

    @GET("reward/users-activities")
    suspend fun getCustomerActivities(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Query("email") email: String
    ): Response<GrowaveResponse<ArrayList<GrowaveUserActivity>>>

    /**
     * The body is serialised by whatever converter the Retrofit instance uses. The reply is typed
     * GrowaveResponse<Any>, so its payload has no fixed type and callers must cast it or ignore
     * it.
     */
    @POST("reward/earn")
    suspend fun earnReward(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Body body: GrowaveEarnRewardsRequestBody
    ): Response<GrowaveResponse<Any>>

    @GET("users/search")
    suspend fun getCustomerDetails(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Query("email") email: String
    ): Response<GrowaveResponse<GrowaveCustomerData>>

    @GET("reward/referral")
    suspend fun getReferralProgram(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Query("email") email: String
    ): Response<GrowaveResponse<GrowaveReferral>>

    /**
     * Redemption also posts a request body, but its reply is typed as GrowaveRedeemPointsResponse,
     * unlike the untyped reply of earnReward.
     */
    @POST("reward/redeem")
    suspend fun redeemPoints(
        @Header("Authorization") token: String = AppFeatures.growaveToken.getToBearerToken(),
        @Body body: GrowaveRedeemPointsRequestBody,
    ): Response<GrowaveResponse<GrowaveRedeemPointsResponse>>
}
