/*
 * Maps a product and its connections; each list is reached through edges and then node, as in
 * media.edges[i].node. All nested types are Serializable, so the product can be put in an intent
 * or bundle as one object. title, vendor and descriptionHtml are var, so they can be replaced
 * after parsing. availableForSale reads false when the reply omits it.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A Storefront product with its media, images, variants, options and collections.
 */
data class ShopifyProductNode(
    val id: String? = null,
    var title: String? = null,
    var vendor: String? = null,
    val handle: String? = null,
    val description: String? = null,
    var descriptionHtml: String? = null,
    val productType: String? = null,
    val onlineStoreUrl: String? = null,
    val tags: ArrayList<String>? = null,
    val availableForSale: Boolean = false,
    val media: MediaConnection? = null,
    val images: ImageConnection? = null,
    val variants: VariantConnection? = null,
    val options: ArrayList<ShopifyOptions>? = null,
    val collections: CollectionConnection? = null
) : Serializable {
    data class MediaConnection(
        val edges: ArrayList<ShopifyMediaEdge>? = null
    ) : Serializable

    data class ImageConnection(
        val edges: ArrayList<ShopifyImageEdge>? = null
    ) : Serializable

    data class VariantConnection(
        val edges: ArrayList<ShopifyVariantEdge>? = null
    ) : Serializable

    data class CollectionConnection(
        val edges: ArrayList<CollectionEdge>? = null
    ) : Serializable

    /**
     * A collection the product belongs to, reached through collections.edges.
     */
    data class CollectionEdge(
        val node: CollectionNode? = null
    ) : Serializable

    data class CollectionNode(
        val id: String? = null,
        val handle: String? = null,
        val title: String? = null
    ) : Serializable
}
