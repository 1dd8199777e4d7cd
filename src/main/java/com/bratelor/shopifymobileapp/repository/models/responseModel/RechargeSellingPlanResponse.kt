package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Recharge selling plan groups call
 */
data class RechargeSellingPlanResponse(
    @field:SerializedName("selling_plan_groups")
    val sellingPlanGroups: ArrayList<RechargeSellingPlanGroup>? = null
)
