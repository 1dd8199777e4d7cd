package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Body of the Recharge subscription update call that changes the delivery frequency
 */
data class UpdateSubscriptionOrderFrequencyRequest(
    @field:SerializedName("charge_interval_frequency")
    val chargeIntervalFrequency: Int? = null,
    @field:SerializedName("order_interval_frequency")
    val orderIntervalFrequency: Int? = null,
    @field:SerializedName("order_interval_unit")
    val orderIntervalUnit: String? = null
)
