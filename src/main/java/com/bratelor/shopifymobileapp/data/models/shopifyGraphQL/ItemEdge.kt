/*
 * Maps an order line item as nested node, variant, image and price objects; every level is
 * Serializable, so the whole item can travel inside a serialized order.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A line item of an order.
 */
data class ItemEdge(
    val node: ItemNode? = null
) : Serializable {
    data class ItemNode(
        val title: String? = null,
        val quantity: Int = 0,
        val variant: ItemVariant? = null
    ) : Serializable

    data class ItemVariant(
        val title: String? = null,
        val image: ItemImage? = null,
        val price: ShopifyPrice? = null
    ) : Serializable

    data class ItemImage(
        val url: String? = null
    ) : Serializable
}
