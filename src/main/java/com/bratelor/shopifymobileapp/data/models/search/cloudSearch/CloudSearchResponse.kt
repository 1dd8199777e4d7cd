/*
 * Cloud Search reply parsed by Gson: the matching products and the facets, held directly as the
 * UI-side CloudSearchFacet type; either list is null when absent.
 */
package com.bratelor.shopifymobileapp.data.models.search.cloudSearch

import com.bratelor.shopifymobileapp.ui.filter.cloudSearch.model.CloudSearchFacet
import com.google.gson.annotations.SerializedName

data class CloudSearchResponse(
    @field:SerializedName("products")
    val products: ArrayList<CloudSearchProduct>? = null,
    @field:SerializedName("facets")
    val facets: ArrayList<CloudSearchFacet>? = null
)
