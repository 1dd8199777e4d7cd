/*
 * The body carries the app key and domain together with the product's details and the reviewer's
 * name, email, title, text and score, each under its snake_case key.
 */
package com.bratelor.shopifymobileapp.data.models.reviews.yotpo

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to post a review through the Yotpo widget API
 */
class YotPoCreateReviewRequestBody {
    @field:SerializedName("appkey")
    var appkey: String? = null

    @field:SerializedName("domain")
    var domain: String? = null

    /**
     * The product id is written under the key "sku".
     */
    @field:SerializedName("sku")
    var productId: String? = null

    @field:SerializedName("product_title")
    var productTitle: String? = null

    @field:SerializedName("product_description")
    var productDescription: String? = null

    @field:SerializedName("product_url")
    var productUrl: String? = null

    @field:SerializedName("product_image_url")
    var productImageUrl: String? = null

    @field:SerializedName("display_name")
    var displayName: String? = null

    @field:SerializedName("email")
    var email: String? = null

    @field:SerializedName("review_content")
    var reviewContent: String? = null

    @field:SerializedName("review_title")
    var reviewTitle: String? = null

    /**
     * A Float that is always written, so it stays 0 unless a score is set.
     */
    @field:SerializedName("review_score")
    var reviewScore: Float = 0f
}
