package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Products of a collection; also the data of the product search query.
 */
data class ShopifyCollection(
    val products: ShopifyProducts? = null
)
