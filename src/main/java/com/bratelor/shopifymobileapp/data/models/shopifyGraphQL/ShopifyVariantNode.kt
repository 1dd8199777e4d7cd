/*
 * Maps a variant. The JSON key availableForSale fills isAvailableForSale, which is null rather
 * than false when it is absent, and selectedOptions pairs each option name with the value this
 * variant takes.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A product variant.
 */
data class ShopifyVariantNode(
    val id: String? = null,
    val title: String? = null,
    val sku: String? = null,
    val weight: Double? = null,
    val weightUnit: String? = null,
    val price: ShopifyPrice? = null,
    val compareAtPrice: ShopifyPrice? = null,
    @SerializedName("availableForSale")
    val isAvailableForSale: Boolean? = null,
    val image: ShopifyImageNode? = null,
    val selectedOptions: ArrayList<SelectedOption>? = null
) : Serializable {
    data class SelectedOption(
        val name: String? = null,
        val value: String? = null
    ) : Serializable
}
