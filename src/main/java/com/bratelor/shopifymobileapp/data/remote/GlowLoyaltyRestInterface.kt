/*
 * Declares the Retrofit suspend calls to the Glow Loyalty service: a member lookup by email, paged
 * point history, the reward list, reward redemption and discount codes. Every call sends api_key
 * and api_secret headers. These default to the AppFeatures values, which are read again on each
 * call. Each call returns a Retrofit Response, so callers must check the HTTP status themselves.
 */
package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyDiscountCodes
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemList
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyUser
import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowUserActivities
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import retrofit2.Response

/**
 * This is network REST interface for Glow Loyalty Service contains Glow Loyalty
 * user details and activities Api Calls Signatures
 * */
interface GlowLoyaltyRestInterface {

    @GET("member")
    suspend fun getCustomerDetails(
        @Header("api_key") apiKey: String = AppFeatures.glowLoyaltyApiKey,
        @Header("api_secret") apiSecret: String = AppFeatures.glowLoyaltyApiSecret,
        @Query("email") email: String
    ): Response<GlowLoyaltyUser>

    /**
     * With the defaults, getCustomerActivities(id = "42", page = 2) requests
     * point-log?ordering=desc&id=42&page=2. The page value is sent unchanged, so callers decide
     * where numbering starts.
     */
    @GET("point-log")
    suspend fun getCustomerActivities(
        @Header("api_key") apiKey: String = AppFeatures.glowLoyaltyApiKey,
        @Header("api_secret") apiSecret: String = AppFeatures.glowLoyaltyApiSecret,
        @Query("ordering") sort: String = "desc",
        @Query("id") id: String,
        @Query("page") page: Int
    ): Response<GlowUserActivities>

    /**
     * The request names no member; only the two credential headers are sent.
     */
    @GET("rewards")
    suspend fun getRedeemList(
        @Header("api_key") apiKey: String = AppFeatures.glowLoyaltyApiKey,
        @Header("api_secret") apiSecret: String = AppFeatures.glowLoyaltyApiSecret,
    ): Response<GlowLoyaltyRedeemList>

    /**
     * Redemption is a POST with no body: the reward id and the member id travel only as query
     * parameters.
     */
    @POST("redeem-reward")
    suspend fun redeemPoints(
        @Header("api_key") apiKey: String = AppFeatures.glowLoyaltyApiKey,
        @Header("api_secret") apiSecret: String = AppFeatures.glowLoyaltyApiSecret,
        @Query("id") rewardId: String,
        @Query("member_id") memberId: String
    ): Response<GlowLoyaltyRedeemPoints>

    /**
     * The codes are fetched by the id query alone, together with the credential headers.
     */
    @GET("discount-codes")
    suspend fun getDiscountCodes(
        @Header("api_key") apiKey: String = AppFeatures.glowLoyaltyApiKey,
        @Header("api_secret") apiSecret: String = AppFeatures.glowLoyaltyApiSecret,
        @Query("id") id: String
    ): Response<GlowLoyaltyDiscountCodes>
}
