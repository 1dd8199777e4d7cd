/*
 * Wraps one media node with its cursor; node can be reassigned after parsing.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

data class ShopifyMediaEdge(
    val cursor: String? = null,
    var node: ShopifyMediaNode? = null
) : Serializable
