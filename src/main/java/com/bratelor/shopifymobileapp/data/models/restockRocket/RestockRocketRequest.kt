package com.bratelor.shopifymobileapp.data.models.restockRocket

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for a back in stock alert
 */
data class RestockRocketRequest(
    @field:SerializedName("intent")
    val intent: RestockRocketIntent? = null,
    @field:SerializedName("customer")
    val customer: RestockRocketCustomer? = null,
    @field:SerializedName("product")
    val product: RestockRocketProduct? = null
)
