package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Texts of the Hulk write-a-review form
 */
data class HulkReviewLanguage(
    @field:SerializedName("header")
    val header: String? = null,
    @field:SerializedName("rating")
    val rating: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("email")
    val email: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("body")
    val body: String? = null,
    @field:SerializedName("questions")
    val questions: String? = null,
    @field:SerializedName("submit")
    val submit: String? = null
)
