/*
 * Wraps the list of Boost filter categories; null when the reply has none.
 */
package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName

data class BoostFilter(
    @field:SerializedName("options")
    val options: ArrayList<BoostFilterOption>? = null
)
