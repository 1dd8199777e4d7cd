package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A custom field the Hulk reviews form asks for; order is its place in the form
 */
data class HulkAppsReviewsCustomFields(
    @field:SerializedName("id")
    val id: Int? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("order")
    val order: Int = 0
) : Serializable
