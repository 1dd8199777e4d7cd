package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * A product of a featured collection section, with its prices as text.
 */
data class Product(
    val id: String? = null,
    val title: String? = null,
    val vendor: String? = null,
    val image: String? = null,
    val price: String? = null,
    val compareAtPrice: String? = null
)
