package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Recharge subscription; error and warning are set when a change to it was refused.
 */
data class RechargeSubscription(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("shopify_product_id")
    val shopifyProductId: String? = null,
    @field:SerializedName("product_title")
    val productTitle: String? = null,
    @field:SerializedName("price")
    val price: String? = null,
    @field:SerializedName("quantity")
    val quantity: Int? = null,
    @field:SerializedName("status")
    val status: String? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null,
    @field:SerializedName("next_charge_scheduled_at")
    val nextChargeScheduledAt: String? = null,
    @field:SerializedName("charge_interval_frequency")
    val chargeIntervalFrequency: Int? = null,
    @field:SerializedName("order_interval_unit")
    val orderIntervalUnit: String? = null,
    @field:SerializedName("is_skippable")
    val isSkippable: Boolean? = null,
    @field:SerializedName("cancellation_reason")
    val cancellationReason: String? = null,
    @field:SerializedName("error")
    val error: String? = null,
    @field:SerializedName("warning")
    val warning: String? = null
) : Serializable
