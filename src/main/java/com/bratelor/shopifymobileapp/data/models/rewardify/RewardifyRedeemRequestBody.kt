package com.bratelor.shopifymobileapp.data.models.rewardify

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to turn store credit into a discount
 */
data class RewardifyRedeemRequestBody(
    @field:SerializedName("currency")
    val currency: String? = null,
    @field:SerializedName("amount")
    val amount: String? = null
)
