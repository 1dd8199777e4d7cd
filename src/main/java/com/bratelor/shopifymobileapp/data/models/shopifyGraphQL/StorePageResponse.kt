package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Data of the page details query.
 */
data class StorePageResponse(
    val page: StorePage? = null
)
