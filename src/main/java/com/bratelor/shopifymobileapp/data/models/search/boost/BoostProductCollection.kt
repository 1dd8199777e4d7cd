/*
 * A collection handle a Boost product belongs to; only the handle is kept.
 */
package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName

data class BoostProductCollection(
    @field:SerializedName("handle")
    val handle: String? = null
)
