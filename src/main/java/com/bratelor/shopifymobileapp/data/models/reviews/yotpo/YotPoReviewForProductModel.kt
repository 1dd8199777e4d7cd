package com.bratelor.shopifymobileapp.data.models.reviews.yotpo

import com.google.gson.annotations.SerializedName

/**
 * Reviews of one product from the Yotpo widget API
 */
data class YotPoReviewForProductModel(
    @field:SerializedName("response")
    val response: YotPoReviewsOfProduct? = null,
    @field:SerializedName("pagination")
    val pagination: YotPoPagination? = null
)
