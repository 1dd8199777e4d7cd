package com.bratelor.shopifymobileapp.data.models.search.cloudSearch

import com.google.gson.annotations.SerializedName

data class CloudSearchResponse(
    @field:SerializedName("products")
    val products: ArrayList<CloudSearchProduct>? = null
)
