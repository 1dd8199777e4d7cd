package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * A product of a product list; also the data of the product details query, whose node is the
 * product, with its recommended products.
 */
data class ShopifyProductEdge(
    val cursor: String? = null,
    val node: ShopifyProductNode? = null,
    val productRecommendations: ArrayList<ShopifyProductNode>? = null
)
