package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * A discount code the customer already redeemed
 */
data class GrowaveDiscount(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("discount_code")
    val discountCode: String? = null
)
