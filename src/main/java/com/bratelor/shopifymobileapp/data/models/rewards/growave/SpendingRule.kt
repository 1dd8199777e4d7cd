/*
 * Typed view of GrowaveUserActivity's untyped rule maps; only type and title are kept.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

data class SpendingRule(
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("title")
    val title: String? = null
)
