package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Recharge subscription and address calls: subscriptions for the list, subscription
 * for a change to one, address for the address calls.
 */
data class RechargeSubscriptionResponse(
    @field:SerializedName("subscription")
    val subscription: RechargeSubscription? = null,
    @field:SerializedName("subscriptions")
    val subscriptions: ArrayList<RechargeSubscription>? = null,
    @field:SerializedName("address")
    val address: RechargeAddress? = null
)
