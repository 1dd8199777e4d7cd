package com.bratelor.shopifymobileapp.data.models.glowLoyalty

import com.google.gson.annotations.SerializedName

/**
 * One entry of a member's point log; type "redemption" spends points
 */
data class GlowUserActivity(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("points")
    val points: Int? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null
)
