/*
 * The wrapper Gson uses for each entry of FilteredProducts; it holds one product.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

data class FilteredProductModel(
    @SerializedName("product")
    val product: FilteredProduct? = null
)
