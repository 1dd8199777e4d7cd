package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A question of the Hulk reviews app, with its answer
 */
data class HulkAppsQuestions(
    @field:SerializedName("id")
    val id: Long? = null,
    @field:SerializedName("question")
    val question: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("email")
    val email: String? = null,
    @field:SerializedName("answer")
    val answer: String? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null,
    @field:SerializedName("helpful")
    var helpful: HulkReviewsHelpful? = null,
    @field:SerializedName("answered_at")
    val answeredAt: String? = null,
    @field:SerializedName("is_expandable")
    val isExpandable: Boolean = false,
    @field:SerializedName("is_gold_user")
    val isGoldUser: Boolean = false,
    @field:SerializedName("verified")
    val verified: Boolean = false
) : Serializable
