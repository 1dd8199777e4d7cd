/*
 * Holds a member's point log entries, read from the reply's "data" key.
 */
package com.bratelor.shopifymobileapp.data.models.glowLoyalty

import com.google.gson.annotations.SerializedName

data class GlowUserActivities(
    @field:SerializedName("data")
    val data: ArrayList<GlowUserActivity>? = null
)
