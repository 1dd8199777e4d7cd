/*
 * Callers set email and redemptionOptionId before sending; Gson writes email under the
 * customer_email key.
 */
package com.bratelor.shopifymobileapp.data.models.rewards.yotpo

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to spend points on a redemption option
 */
class YotPoRedeemPointsRequestBody {
    @field:SerializedName("customer_email")
    var email: String? = null

    /**
     * Id of the YotPoRedemptionOption the points are spent on.
     */
    @field:SerializedName("redemption_option_id")
    var redemptionOptionId: String? = null
}
