/*
 * A Boost product variant; price and compareAtPrice stay as text, so callers parse them, and any
 * of them may be null.
 */
package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName

data class BoostProductVariant(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("price")
    val price: String? = null,
    @field:SerializedName("compare_at_price")
    val compareAtPrice: String? = null
)
