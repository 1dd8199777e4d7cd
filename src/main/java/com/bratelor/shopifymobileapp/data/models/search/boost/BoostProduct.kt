package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName

/**
 * A product of a Boost reply
 */
data class BoostProduct(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("handle")
    val handle: String? = null,
    @field:SerializedName("vendor")
    val vendor: String? = null,
    @field:SerializedName("available")
    val available: Boolean = false,
    @field:SerializedName("images")
    val images: BoostProductImages? = null,
    @field:SerializedName("variants")
    val variants: ArrayList<BoostProductVariant>? = null,
    @field:SerializedName("collections")
    val collections: ArrayList<BoostProductCollection> = arrayListOf(),
    @field:SerializedName("tags")
    val tags: ArrayList<String>? = null,
    @field:SerializedName("original_tags")
    val originalTags: ArrayList<String> = arrayListOf()
)
