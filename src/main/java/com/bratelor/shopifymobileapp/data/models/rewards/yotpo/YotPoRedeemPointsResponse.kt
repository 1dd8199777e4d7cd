/*
 * approved defaults to false, so a reply without the key reads as not approved.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.yotpo

import com.google.gson.annotations.SerializedName

data class YotPoRedeemPointsResponse(
    @field:SerializedName("approved")
    val approved: Boolean = false
)
