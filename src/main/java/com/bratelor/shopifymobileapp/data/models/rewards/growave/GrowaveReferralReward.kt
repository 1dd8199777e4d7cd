/*
 * Only the title of a referral reward, for the sender or the receiver.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

data class GrowaveReferralReward(
    @field:SerializedName("title")
    val title: String? = null
)
