package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * A page of the online store.
 */
data class StorePage(
    val title: String? = null,
    val onlineStoreUrl: String? = null
)
