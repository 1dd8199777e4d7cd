package com.bratelor.shopifymobileapp.repository.models.local

/**
 * A product as shown in product lists, mapped from Shopify, Boost or Searchanise results.
 */
data class ProductModel(
    val id: String?,
    val title: String?,
    val vendor: String?,
    val variantId: String?,
    val currentPrice: String?,
    val compareAtPrice: String?,
    val image: String?,
    val isAvailableForSale: Boolean,
    val cursor: String?,
    val isWishListed: Boolean
)
