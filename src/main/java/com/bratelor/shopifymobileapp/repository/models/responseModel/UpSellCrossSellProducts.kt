/*
 * Gson reads each offered product into this class. image and variant are single nested objects, so
 * only one picture src and one price are kept per product, with the price as the sent string.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A product offered as an upsell or cross-sell
 */
data class UpSellCrossSellProducts(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("image")
    val image: Image? = null,
    @field:SerializedName("variant")
    val variant: Variant? = null
) {
    data class Image(
        @field:SerializedName("src")
        val src: String? = null
    )

    data class Variant(
        @field:SerializedName("price")
        val price: String? = null
    )
}
