/*
 * Gson body for a new review, with every field a nullable String except rating.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Body of the Judge.me create-review call; id is the Shopify product id
 */
class JudgeMeCreateReviewRequestBody {
    @field:SerializedName("id")
    var productId: String? = null

    @field:SerializedName("name")
    var name: String? = null

    @field:SerializedName("email")
    var email: String? = null

    /**
     * The only numeric field, so a Float such as 4.5 is written as a JSON number rather than a
     * string.
     */
    @field:SerializedName("rating")
    var rating: Float? = null

    @field:SerializedName("title")
    var title: String? = null

    @field:SerializedName("body")
    var body: String? = null
}
