package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A line of an order to reorder
 */
data class ReorderDetail(
    @field:SerializedName("variant_id")
    val variantId: String? = null,
    @field:SerializedName("product_title")
    val productTitle: String? = null,
    @field:SerializedName("quantity")
    var productQuantity: Int = 0,
    @field:SerializedName("price")
    val price: String? = null,
    @field:SerializedName("image")
    val image: String? = null
)
