package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A product option with its values. The selected and translated fields are not part of the
 * reply: the product screens set them.
 */
data class ShopifyOptions(
    val id: String? = null,
    val name: String? = null,
    val values: ArrayList<String>? = null,
    var selectedValue: String = "",
    var translatedName: String? = null,
    var translatedSelectedValue: String = "",
    var translatedValues: ArrayList<String>? = null
) : Serializable
