package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName

/**
 * Reply of the Boost filter and search calls: a page of products and the filter options
 */
data class BoostSearchData(
    @field:SerializedName("total_product")
    val totalProduct: Int? = null,
    @field:SerializedName("products")
    val products: ArrayList<BoostProduct>? = null,
    @field:SerializedName("filter")
    val filter: BoostFilter? = null
)
