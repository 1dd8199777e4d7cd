/*
 * Declares the review service calls: listing reviews, posting a new review, and resolving a
 * product handle to the service's product id. The GET calls fill shop_domain and api_token from
 * BaseApplication.DEV_URL and AppFeatures.judgeMeToken, which are read each time a call is made,
 * so a later change to either value applies to the next request.
 */
package com.bratelor.shopifymobileapp.data.remote

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.repository.models.requestBody.JudgeMeCreateReviewRequestBody
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeProductIdResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewCreateResponse
import com.bratelor.shopifymobileapp.repository.models.responseModel.JudgeMeReviewModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface JudgeMeRestInterface {

    /**
     * Paging and product filters default to null, and Retrofit leaves null query values out, so a
     * bare call asks for reviews with no paging or product filter.
     */
    @GET("reviews")
    suspend fun getJudgeMeProductReviews(
        @Query("shop_domain") shopDomain: String = BaseApplication.DEV_URL,
        @Query("api_token") apiToken: String = AppFeatures.judgeMeToken,
        @Query("per_page") perPage: String? = null,
        @Query("page") page: String? = null,
        @Query("product_id") productId: String? = null,
    ): Response<JudgeMeReviewModel>

    @POST("reviews")
    suspend fun createAJudgeMeReview(
        @Body judgeMeReviewRequestBody: JudgeMeCreateReviewRequestBody
    ): Response<JudgeMeReviewCreateResponse>

    @GET("products/100/")
    suspend fun getJudgeMeProductId(
        @Query("shop_domain") shopDomain: String = BaseApplication.DEV_URL,
        @Query("api_token") apiToken: String = AppFeatures.judgeMeToken,
        @Query("handle") handle: String?
    ): Response<JudgeMeProductIdResponse>
}
