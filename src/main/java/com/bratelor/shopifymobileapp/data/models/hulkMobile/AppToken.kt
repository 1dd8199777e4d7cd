package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Reply of the app builder's token call: the encrypted token, or a message when the store has
 * none.
 */
data class AppToken(
    @SerializedName("api_token")
    val apiToken: String? = null,
    @SerializedName("message")
    val message: String? = null
)
