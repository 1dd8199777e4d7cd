package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A custom field answered in a Hulk review
 */
data class HulkReviewCustomField(
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("value")
    val value: String? = null
) : Serializable
