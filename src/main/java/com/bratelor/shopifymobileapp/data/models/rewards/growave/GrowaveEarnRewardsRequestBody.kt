/*
 * Callers set each mutable field before Gson serializes the body; with Gson's default settings,
 * fields left null are omitted.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to claim the points of an earning rule
 */
class GrowaveEarnRewardsRequestBody {
    @field:SerializedName("email")
    var email: String? = null

    @field:SerializedName("rule_type")
    var ruleType: String? = null

    /**
     * A boxed Int, so it can stay null until it is set.
     */
    @field:SerializedName("points")
    var points: Int? = null
}
