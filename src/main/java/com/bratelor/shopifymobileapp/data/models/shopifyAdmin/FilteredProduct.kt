/*
 * One product of a tag-filtered collection: Gson fills the media and variants lists, and either
 * may be null or empty.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyAdmin

import com.google.gson.annotations.SerializedName

/**
 * A product of a filtered collection; prices are in cents.
 */
data class FilteredProduct(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("vendor")
    val vendor: String? = null,
    @SerializedName("media")
    val media: ArrayList<Media>? = null,
    @SerializedName("variants")
    val variants: ArrayList<Variant>? = null
) {
    /**
     * Each media entry is a single string under its own nested media key.
     */
    data class Media(
        @SerializedName("media")
        val media: String? = null
    )

    /**
     * price and compareAtPrice are both kept as text and may be null, so callers parse them before
     * use.
     */
    data class Variant(
        @SerializedName("price")
        val price: String? = null,
        @SerializedName("compare_at_price")
        val compareAtPrice: String? = null
    )
}
