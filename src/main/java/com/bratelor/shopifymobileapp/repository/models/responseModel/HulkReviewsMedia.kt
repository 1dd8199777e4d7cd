package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An image or video attached to a Hulk review; type is image or video
 */
data class HulkReviewsMedia(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("src")
    val src: String? = null,
    @field:SerializedName("thumbnail")
    val thumbnail: String? = null
) : Serializable
