package com.bratelor.shopifymobileapp.data.models.glowLoyalty

import com.google.gson.annotations.SerializedName

/**
 * A Glow Loyalty member with the points balance
 */
data class GlowLoyaltyUser(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("point_balance")
    val pointBalance: Int? = null
)
