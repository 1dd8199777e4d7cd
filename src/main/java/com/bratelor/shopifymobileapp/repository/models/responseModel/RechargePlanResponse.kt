package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Recharge plans call
 */
data class RechargePlanResponse(
    @field:SerializedName("plans")
    val plans: ArrayList<RechargePlan>? = null
)
