package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Reply of the wish list write calls; data carries the guest wish list uuid
 */
data class AdvancedWishListResponse(
    @field:SerializedName("message")
    val message: String? = null,
    @field:SerializedName("data")
    val data: AdvancedWishListResponseData? = null
)
