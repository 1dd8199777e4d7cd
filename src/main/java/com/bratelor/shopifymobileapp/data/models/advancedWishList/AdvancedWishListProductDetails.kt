package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * One product and variant pair of a wish list status request
 */
data class AdvancedWishListProductDetails(
    @field:SerializedName("product_id")
    val productId: String? = null,
    @field:SerializedName("variant_id")
    val variantId: String? = null
)
