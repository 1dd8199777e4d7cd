package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A post of the Instagram feed
 */
data class InstaData(
    @field:SerializedName("media_type")
    val mediaType: String? = null,
    @field:SerializedName("media_url")
    val mediaUrl: String? = null
)
