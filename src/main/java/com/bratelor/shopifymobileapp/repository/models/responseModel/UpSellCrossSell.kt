package com.bratelor.shopifymobileapp.repository.models.responseModel

/**
 * A product's upsell and cross-sell offer: relationProducts is the JSON list of the offered
 * products.
 */
data class UpSellCrossSell(
    val productId: String? = null,
    val relationProducts: String? = null
)
