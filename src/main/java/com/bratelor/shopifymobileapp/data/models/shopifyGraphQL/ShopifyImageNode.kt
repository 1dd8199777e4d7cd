package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A Storefront image.
 */
data class ShopifyImageNode(
    var originalSrc: String? = null,
    val url: String? = null
) : Serializable
