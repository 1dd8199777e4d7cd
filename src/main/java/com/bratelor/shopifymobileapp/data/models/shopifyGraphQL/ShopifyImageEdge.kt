/*
 * Wraps one image node with its pagination cursor in an image list.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

data class ShopifyImageEdge(
    val cursor: String? = null,
    val node: ShopifyImageNode? = null
) : Serializable
