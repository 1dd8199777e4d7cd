package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * Products of a collection filtered by tags.
 */
data class FilteredProducts(
    @SerializedName("products")
    val products: ArrayList<FilteredProductModel>? = null
)
