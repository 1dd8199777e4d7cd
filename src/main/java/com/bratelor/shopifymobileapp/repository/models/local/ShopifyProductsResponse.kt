package com.bratelor.shopifymobileapp.repository.models.local

/**
 * A page of a Shopify product list.
 */
data class ShopifyProductsResponse(
    val hasNextPage: Boolean,
    val products: List<ProductModel>
)
