package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Restock Master add-notifier call; statusMessage is "success" when registered
 */
data class RestockNotifyMeResponse(
    @field:SerializedName("status_message")
    val statusMessage: String? = null
)
