/*
 * Gson reads each review into this class, with rating 0 and the other fields null when their keys
 * are missing. Both classes are Serializable, so a review and its reviewer can be written as one
 * object graph.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Judge.me review; curated is "spam" for reviews not to show
 */
data class JudgeMeReview(
    @field:SerializedName("rating")
    val rating: Int = 0,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("body")
    val body: String? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null,
    @field:SerializedName("curated")
    val curated: String? = null,
    @field:SerializedName("reviewer")
    val reviewer: Reviewer? = null
) : Serializable {
    /**
     * The reviewer is read from the nested "reviewer" object, and only its name is kept.
     */
    data class Reviewer(
        @field:SerializedName("name")
        val name: String? = null
    ) : Serializable
}
