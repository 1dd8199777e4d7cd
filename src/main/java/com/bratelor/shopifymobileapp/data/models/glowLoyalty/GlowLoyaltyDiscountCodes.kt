/*
 * Holds the discount codes that a loyalty reply nests under its "data" key.
 */
package com.bratelor.shopifymobileapp.data.models.glowLoyalty

import com.google.gson.annotations.SerializedName

data class GlowLoyaltyDiscountCodes(
    @field:SerializedName("data")
    val data: ArrayList<GlowLoyaltyDiscountCode>? = null
)
