package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName

/**
 * Image URLs keyed by position, from "1"
 */
data class BoostProductImages(
    @field:SerializedName("1")
    val `1`: String? = null
)
