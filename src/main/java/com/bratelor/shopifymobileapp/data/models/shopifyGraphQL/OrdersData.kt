/*
 * Maps the path customer, orders, edges; the hasNextPage key of pageInfo is read into
 * isHasNextPage, which stays null when the reply omits it.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import com.google.gson.annotations.SerializedName

/**
 * Data of the order history query: one page of the customer's orders.
 */
data class OrdersData(
    val customer: Customer? = null
) {
    data class Customer(
        val orders: Orders? = null
    )

    data class Orders(
        val edges: ArrayList<OrdersEdge>? = null,
        val pageInfo: PageInfo? = null
    )

    data class PageInfo(
        @SerializedName("hasNextPage")
        val isHasNextPage: Boolean? = null
    )
}
