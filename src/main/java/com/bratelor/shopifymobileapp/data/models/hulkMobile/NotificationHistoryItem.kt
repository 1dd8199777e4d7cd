package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A sent push notification. action is a JSON string of a [NotificationAction]; image is a JSON
 * object holding the image src.
 */
data class NotificationHistoryItem(
    @SerializedName("heading")
    val heading: String? = null,
    @SerializedName("body")
    val body: String? = null,
    @SerializedName("image")
    val image: JsonElement? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null
)
