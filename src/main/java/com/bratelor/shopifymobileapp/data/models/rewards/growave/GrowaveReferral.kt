package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * The referral program: the customer's link and the rewards of both sides
 */
data class GrowaveReferral(
    @field:SerializedName("user")
    val user: GrowaveReferralUser? = null,
    @field:SerializedName("sender")
    val sender: GrowaveReferralReward? = null,
    @field:SerializedName("receiver")
    val receiver: GrowaveReferralReward? = null
)
