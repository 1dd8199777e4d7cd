/*
 * Title of a matching category in a Searchanise reply; may be null.
 */
package com.bratelor.shopifymobileapp.data.models.search.searchanise

import com.google.gson.annotations.SerializedName

data class SearchCategory(
    @field:SerializedName("title")
    val title: String? = null
)
