/*
 * Gson fills draft_order into DraftOrder, which nests a ShippingLine; every amount stays a string,
 * so callers must parse it, and every level may be null.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * A draft order; status is "completed" once it has been paid, and orderId then names the order.
 */
data class DraftOrderStatusResponse(
    @SerializedName("draft_order")
    val draftOrder: DraftOrder? = null
) {
    /**
     * tax is read from the total_tax key; totalPrice and tax are unparsed strings or null.
     */
    data class DraftOrder(
        @SerializedName("status")
        val status: String? = null,
        @SerializedName("order_id")
        val orderId: String? = null,
        @SerializedName("total_price")
        val totalPrice: String? = null,
        @SerializedName("total_tax")
        val tax: String? = null,
        @SerializedName("shipping_line")
        val shippingLine: ShippingLine? = null
    )

    /**
     * Only the shipping price is kept from shipping_line, also as text.
     */
    data class ShippingLine(
        @SerializedName("price")
        val price: String? = null
    )
}
