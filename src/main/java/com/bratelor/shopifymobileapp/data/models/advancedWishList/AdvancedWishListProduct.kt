package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * One product of a wish list
 */
data class AdvancedWishListProduct(
    @field:SerializedName("product_id")
    val productId: String? = null,
    @field:SerializedName("variant_id")
    val variantId: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("image")
    val image: String? = null,
    @field:SerializedName("price")
    val price: String? = null,
    @field:SerializedName("in_stock")
    val inStock: Boolean = false
)
