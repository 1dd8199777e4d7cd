package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A page of Judge.me reviews of a product
 */
data class JudgeMeReviewModel(
    @field:SerializedName("reviews")
    val reviews: List<JudgeMeReview>? = null
)
