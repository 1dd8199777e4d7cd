/*
 * Typed view of an earning rule's additional_info; ySpent is null when absent.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

data class EarningRuleAdditionalInfo(
    @field:SerializedName("y_spent")
    val ySpent: Int? = null
)
