package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Data of the collection products query.
 */
data class ShopifyCollectionMain(
    val collection: ShopifyCollection? = null
)
