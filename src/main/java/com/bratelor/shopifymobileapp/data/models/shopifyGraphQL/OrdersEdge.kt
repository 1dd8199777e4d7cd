/*
 * Maps one order with its line items; all nested types are Serializable, so the order and every
 * item can be written as one object.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * An order of the order history; also the data of the order details query, whose node is the
 * order. Passed to the order details screen as an intent extra.
 */
data class OrdersEdge(
    val cursor: String? = null,
    val node: OrderNode? = null
) : Serializable {
    /**
     * Amounts, dates and statuses stay as reply text, and orderNumber reads null when it is
     * absent.
     */
    data class OrderNode(
        val id: String? = null,
        val orderNumber: Int? = null,
        val processedAt: String? = null,
        val fulfillmentStatus: String? = null,
        val financialStatus: String? = null,
        val totalPrice: ShopifyPrice? = null,
        val lineItems: LineItems? = null
    ) : Serializable

    data class LineItems(
        val edges: ArrayList<ItemEdge>? = null
    ) : Serializable
}
