/*
 * Gson unwraps the order key into Order, whose lineItems holds LineItem entries; every field is
 * nullable, so a missing order or key yields null rather than a parse failure.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * An order with its line items, from the Admin API or the order tracker.
 */
data class OrderDetailModel(
    @SerializedName("order")
    val order: Order? = null
) {
    /**
     * orderNumber, processedAt, both statuses and totalPrice all stay raw strings, so callers
     * parse amounts and dates themselves.
     */
    data class Order(
        @SerializedName("order_number")
        val orderNumber: String? = null,
        @SerializedName("processed_at")
        val processedAt: String? = null,
        @SerializedName("fulfillment_status")
        val fulfillmentStatus: String? = null,
        @SerializedName("financial_status")
        val financialStatus: String? = null,
        @SerializedName("total_price")
        val totalPrice: String? = null,
        @SerializedName("line_items")
        val lineItems: ArrayList<LineItem>? = null
    )
}
