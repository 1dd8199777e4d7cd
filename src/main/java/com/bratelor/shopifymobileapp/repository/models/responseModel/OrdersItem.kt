/*
 * Gson reads one search hit into this class. total_price becomes a Double, and fulfillments use
 * the same shape as in OrderModel, so tracker code can handle both sources alike.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An order found by the order tracker's search by email
 */
data class OrdersItem(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("order_number")
    val orderNumber: String? = null,
    @field:SerializedName("order_status_key")
    val orderStatusKey: String? = null,
    @field:SerializedName("total_price")
    val totalPrice: Double? = null,
    @field:SerializedName("created_at")
    val createdAt: String? = null,
    @field:SerializedName("lineitems")
    val lineitems: List<LineItem>? = null,
    @field:SerializedName("fulfillments")
    val fulfillments: List<OrderModel.Fulfillment>? = null
) : Serializable {
    /**
     * Only quantity is read from each line item, and it is null when the key is missing.
     */
    data class LineItem(
        @field:SerializedName("quantity")
        val quantity: Int? = null
    ) : Serializable
}
