/*
 * Yotpo points balance held as a Long; null when the reply omits it.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.yotpo

import com.google.gson.annotations.SerializedName

data class YotPoCustomer(
    @field:SerializedName("points_balance")
    val pointsBalance: Long? = null
)
