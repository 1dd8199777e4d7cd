package com.bratelor.shopifymobileapp.data.models.rewards.yotpo

import com.google.gson.annotations.SerializedName

/**
 * A Yotpo loyalty campaign the customer can earn points with
 */
data class YotPoActiveCampaign(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("details")
    val details: String? = null
)
