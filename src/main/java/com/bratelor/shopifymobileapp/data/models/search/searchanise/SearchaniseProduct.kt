package com.bratelor.shopifymobileapp.data.models.search.searchanise

import com.google.gson.annotations.SerializedName

/**
 * A product of a Searchanise reply; tags are one string joined by "[:ATTR:]"
 */
data class SearchaniseProduct(
    @field:SerializedName("product_id")
    val productId: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("price")
    val price: String? = null,
    @field:SerializedName("tags")
    val tags: String? = null,
    @field:SerializedName("shopify_images")
    val shopifyImages: ArrayList<String>? = null
)
