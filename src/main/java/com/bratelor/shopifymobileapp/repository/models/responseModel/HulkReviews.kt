package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A review of the Hulk reviews app
 */
data class HulkReviews(
    @field:SerializedName("id")
    val id: Long? = null,
    @field:SerializedName("author")
    val author: String? = null,
    @field:SerializedName("author_name")
    val authorName: String? = null,
    @field:SerializedName("author_email")
    val authorEmail: String? = null,
    @field:SerializedName("rating")
    val rating: Int = 0,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("body")
    val body: String? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null,
    @field:SerializedName("verified")
    val verified: Boolean = false,
    @field:SerializedName("media")
    val media: ArrayList<HulkReviewsMedia>? = null,
    @field:SerializedName("custom_fields")
    val customFields: ArrayList<HulkReviewCustomField>? = null,
    @field:SerializedName("helpfuls")
    var helpfuls: HulkReviewsHelpful? = null,
    @field:SerializedName("is_expandable")
    val isExpandable: Boolean = false,
    @field:SerializedName("is_gold_user")
    val isGoldUser: Boolean = false
) : Serializable
