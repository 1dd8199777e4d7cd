/*
 * Gson fills node and then its order from the GraphQL data; every level is nullable, so callers
 * must null-check each step.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Data of the checkout completion query; node is the checkout, whose order is set once placed.
 */
data class CheckCheckoutData(
    val node: CheckoutNode? = null
) {
    data class CheckoutNode(
        val order: Order? = null
    )

    /**
     * The order id plus its total, shipping and tax amounts, each a ShopifyPrice or null.
     */
    data class Order(
        val id: String? = null,
        val totalPrice: ShopifyPrice? = null,
        val totalShippingPrice: ShopifyPrice? = null,
        val totalTax: ShopifyPrice? = null
    )
}
