package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * A reward points can be spent on
 */
data class GrowaveSpendingRule(
    @field:SerializedName("rule_id")
    val ruleId: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("price")
    val price: Int? = null
)
