package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Body of the Recharge set-next-charge-date call; the date is yyyy-MM-dd
 */
data class SkipSubscriptionRequest(
    @field:SerializedName("date")
    val selectedDate: String? = null
)
