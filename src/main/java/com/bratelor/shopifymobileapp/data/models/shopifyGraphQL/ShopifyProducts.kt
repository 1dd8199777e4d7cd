/*
 * One page of product edges; hasNextPage tells whether another page can be requested.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * One page of products.
 */
data class ShopifyProducts(
    val edges: ArrayList<ShopifyProductEdge>? = null,
    val pageInfo: PageInfo? = null
) {
    data class PageInfo(
        val hasNextPage: Boolean? = null
    )
}
