/*
 * Wraps a product's Yotpo review list parsed by Gson; null if the key is absent.
 */
package com.bratelor.shopifymobileapp.data.models.reviews.yotpo

import com.google.gson.annotations.SerializedName

data class YotPoReviewsOfProduct(
    @field:SerializedName("reviews")
    val reviews: ArrayList<YotPoReview>? = null
)
