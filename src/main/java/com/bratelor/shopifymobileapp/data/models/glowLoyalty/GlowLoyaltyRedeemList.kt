/*
 * Holds the redeemable rewards that a loyalty reply lists under "data"; the list is null when the
 * key is absent.
 */
package com.bratelor.shopifymobileapp.data.models.glowLoyalty

import com.google.gson.annotations.SerializedName

data class GlowLoyaltyRedeemList(
    @field:SerializedName("data")
    val data: ArrayList<GlowLoyaltyReward>? = null
)
