package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * One points activity of a customer. The rules arrive untyped and are read as [SpendingRule]
 */
data class GrowaveUserActivity(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("creation_time")
    val creationTime: Long? = null,
    @field:SerializedName("earned")
    val earned: Int? = null,
    @field:SerializedName("spend")
    val spend: Int? = null,
    @field:SerializedName("earning_rule")
    val earningRule: Any? = null,
    @field:SerializedName("spending_rule")
    val spendingRule: Any? = null
)
