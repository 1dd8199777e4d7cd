/*
 * Reads a product's reviews and posts new ones to the review widget API. The create call returns
 * the raw ResponseBody for the caller to read.
 */
package com.bratelor.shopifymobileapp.data.remote

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoCreateReviewRequestBody
import com.bratelor.shopifymobileapp.data.models.reviews.yotpo.YotPoReviewForProductModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures

import okhttp3.ResponseBody

import retrofit2.Response

interface YotPoReviewsRestInterface {
    /**
     * The key travels in the URL path rather than a header, and a null productId makes Retrofit
     * fail the call.
     */
    @GET("v1/widget/{api_key}/products/{product_id}/reviews.json")
    suspend fun getYotPoReviewsOfAProduct(
        @Path("api_key") apiKey : String = AppFeatures.yotPoAPIKey,
        @Path("product_id") productId : String?
    ): Response<YotPoReviewForProductModel>

    @POST("v1/widget/reviews")
    suspend fun createYotPoReview(
        @Body body: YotPoCreateReviewRequestBody
    ): Response<ResponseBody>
}
