package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * isGuestEnabled and hasMultipleWishList fall back to false when their keys are missing. The other
 * three are nullable, so a missing key leaves them null rather than false.
 */
data class AdvancedWishListStoreGeneralSettings(
    @field:SerializedName("frontend_enabled")
    val frontendEnabled: Boolean? = null,
    @field:SerializedName("is_guest_enabled")
    val isGuestEnabled: Boolean = false,
    @field:SerializedName("has_multiple_wishlist")
    val hasMultipleWishList: Boolean = false,
    @field:SerializedName("can_share_wishlist")
    val canShareWishList: Boolean? = null,
    @field:SerializedName("can_subscribe_wishlist")
    val canSubscribeWishList: Boolean? = null
)
