package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * A line item of an order, with its unit price as text.
 */
data class LineItem(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("variant_title")
    val variantTitle: String? = null,
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("price")
    val price: String? = null,
    @SerializedName("quantity")
    val quantity: Int = 0
)
