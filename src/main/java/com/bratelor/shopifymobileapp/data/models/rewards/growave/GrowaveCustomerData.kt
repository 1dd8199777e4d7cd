/*
 * A Growave customer's points balance, null when the reply omits points.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

data class GrowaveCustomerData(
    @field:SerializedName("points")
    val points: Int? = null
)
