package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * Reply of the order cancel call; errors holds the reason when the order can't be cancelled.
 */
data class CancelOrderResponse(
    @SerializedName("errors")
    val errors: String? = null
)
