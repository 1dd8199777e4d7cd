package com.bratelor.shopifymobileapp.data.models.search.searchanise

import com.google.gson.annotations.SerializedName

/**
 * Reply of a Searchanise search: products, filter facets, matching categories and suggestions
 */
data class SearchanizeItemResponse(
    @field:SerializedName("items")
    val items: ArrayList<SearchaniseProduct>? = null,
    @field:SerializedName("facets")
    val facets: ArrayList<Facet>? = null,
    @field:SerializedName("categories")
    val categories: ArrayList<SearchCategory>? = null,
    @field:SerializedName("suggestions")
    val suggestions: ArrayList<String>? = null
)
