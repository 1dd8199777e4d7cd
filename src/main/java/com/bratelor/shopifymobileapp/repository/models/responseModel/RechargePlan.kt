/*
 * Gson reads a plan into this class, and the Kotlin names differ from the keys: planId comes from
 * external_plan_id and planName from title. discountAmount stays the sent string, so "10" must be
 * parsed before it turns a price of 20.00 into 18.00.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Recharge plan of a product; type is onetime or subscription, discountAmount a percentage.
 */
data class RechargePlan(
    @field:SerializedName("external_plan_id")
    val planId: String? = null,
    @field:SerializedName("title")
    val planName: String? = null,
    @field:SerializedName("type")
    val type: String? = null,
    @field:SerializedName("discount_amount")
    val discountAmount: String? = null,
    @field:SerializedName("subscription_preferences")
    val subscriptionPreference: SubscriptionPreference? = null
) : Serializable {
    /**
     * The charge and order intervals are counted in intervalUnit, and each is null when its key is
     * missing.
     */
    data class SubscriptionPreference(
        @field:SerializedName("charge_interval_frequency")
        val chargeIntervalFrequency: Int? = null,
        @field:SerializedName("order_interval_frequency")
        val orderIntervalFrequency: Int? = null,
        @field:SerializedName("interval_unit")
        val intervalUnit: String? = null
    ) : Serializable
}
