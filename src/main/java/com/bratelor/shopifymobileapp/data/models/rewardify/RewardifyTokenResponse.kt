package com.bratelor.shopifymobileapp.data.models.rewardify

import com.google.gson.annotations.SerializedName

/**
 * OAuth client credentials token of the Rewardify API
 */
data class RewardifyTokenResponse(
    @field:SerializedName("access_token")
    val accessToken: String? = null
)
