package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaField

/**
 * Products of a collection; also the data of the product search query.
 */
data class ShopifyCollection(
    val products: ShopifyProducts? = null,
    val metafield: MetaField? = null
)
