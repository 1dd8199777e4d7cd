package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Body of the Recharge subscription cancel call
 */
data class CancelSubscriptionRequest(
    @field:SerializedName("cancellation_reason")
    val cancellationReason: String? = null
)
