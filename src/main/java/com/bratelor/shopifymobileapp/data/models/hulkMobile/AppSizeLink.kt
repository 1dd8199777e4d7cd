/*
 * Each item wraps one product, and that product lists its variants. A variant's length, width and
 * height are strings and need parsing before use.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Box sizes of product variants, used to show them in augmented reality.
 */
data class AppSizeLink(
    val sizeLink: ArrayList<SizeLinkItem>? = null
) {
    data class SizeLinkItem(
        val product: SizeLinkProduct? = null
    )

    data class SizeLinkProduct(
        val id: String? = null,
        val variants: ArrayList<SizeLinkVariant>? = null
    )

    data class SizeLinkVariant(
        val id: String? = null,
        val productLength: String? = null,
        val productWidth: String? = null,
        val productHeight: String? = null
    )
}
