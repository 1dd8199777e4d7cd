/*
 * The referring customer's data in a GrowaveReferral: points balance, photo URL and the referral
 * link to share, all nullable.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

data class GrowaveReferralUser(
    @field:SerializedName("points")
    val points: Int? = null,
    @field:SerializedName("photo_url")
    val photoUrl: String? = null,
    @field:SerializedName("refer_link")
    val referLink: String? = null
)
