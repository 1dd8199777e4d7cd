/*
 * Wraps one variant node in the product's variant connection.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

data class ShopifyVariantEdge(
    val node: ShopifyVariantNode? = null
) : Serializable
