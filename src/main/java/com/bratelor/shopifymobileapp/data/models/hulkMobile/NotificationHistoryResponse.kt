package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * One page of the notification history.
 */
data class NotificationHistoryResponse(
    @SerializedName("data")
    val data: ArrayList<NotificationHistoryItem>? = null,
    @SerializedName("last_page")
    val lastPage: Int? = null,
    @SerializedName("message")
    val message: String? = null
)
