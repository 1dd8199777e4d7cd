package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * A way to earn points; additionalInfo arrives untyped and is read as [EarningRuleAdditionalInfo]
 */
data class GrowaveEarningRule(
    @field:SerializedName("rule_id")
    val ruleId: String? = null,
    @field:SerializedName("rule_type")
    val ruleType: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("description")
    val description: String? = null,
    @field:SerializedName("points")
    val points: Int? = null,
    @field:SerializedName("rewarding_type")
    val rewardingType: String? = null,
    @field:SerializedName("image_url")
    val imageUrl: String? = null,
    @field:SerializedName("additional_info")
    val additionalInfo: Any? = null
)
