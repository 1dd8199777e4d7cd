package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Body of the Recharge subscription update call that changes the quantity
 */
data class UpdateSubscriptionOrderQuantityRequest(
    @field:SerializedName("quantity")
    val quantity: Int? = null
)
