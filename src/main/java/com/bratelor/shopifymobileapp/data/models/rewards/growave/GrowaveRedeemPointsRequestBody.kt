/*
 * Callers set email and ruleId before Gson turns the body into JSON; ruleId carries the id of the
 * spending rule to redeem.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.growave

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to spend points on a spending rule
 */
class GrowaveRedeemPointsRequestBody {
    @field:SerializedName("email")
    var email: String? = null

    @field:SerializedName("rule_id")
    var ruleId: String? = null
}
