/*
 * Access token Gson reads from Growave's token reply; null when missing.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

data class GrowaveTokenResponse(
    @field:SerializedName("access_token")
    val accessToken: String? = null
)
