/*
 * A loyalty discount code and its display name; both stay null when missing from the JSON.
 */
package com.bratelor.shopifymobileapp.data.models.glowLoyalty

import com.google.gson.annotations.SerializedName

data class GlowLoyaltyDiscountCode(
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("code")
    val code: String? = null
)
