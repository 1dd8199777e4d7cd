package com.bratelor.shopifymobileapp.data.models.glowLoyalty

import com.google.gson.annotations.SerializedName

/**
 * A reward a member can redeem points for
 */
data class GlowLoyaltyReward(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("points")
    val points: Int? = null
)
