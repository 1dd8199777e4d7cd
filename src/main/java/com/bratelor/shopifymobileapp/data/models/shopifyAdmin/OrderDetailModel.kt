package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * An order with its line items, from the Admin API or the order tracker.
 */
data class OrderDetailModel(
    @SerializedName("order")
    val order: Order? = null
) {
    data class Order(
        @SerializedName("line_items")
        val lineItems: ArrayList<LineItem>? = null
    )
}
