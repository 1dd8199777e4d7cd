package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * A page of wish list products
 */
data class AdvancedWishListProducts(
    @field:SerializedName("data")
    val data: ArrayList<AdvancedWishListProduct>? = null
)
