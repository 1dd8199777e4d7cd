/*
 * Gson reads the average rating as a Double and the review count from meta.total. Both are null
 * when their keys are missing.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A page of Hulk reviews with the product's average rating and review count
 */
data class HulkReviewResponse(
    @field:SerializedName("avg_rating")
    val avgRating: Double? = null,
    @field:SerializedName("data")
    val data: List<HulkReviews>? = null,
    @field:SerializedName("meta")
    val meta: Meta? = null
) {
    /**
     * Wraps only total, a nullable Long read from the meta object beside data.
     */
    data class Meta(
        @field:SerializedName("total")
        val total: Long? = null
    )
}
