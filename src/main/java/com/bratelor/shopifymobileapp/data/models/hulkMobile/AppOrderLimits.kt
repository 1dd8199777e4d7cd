/*
 * Every bound is held as a string and has to be parsed as a number before it is compared. All
 * fields default to null, so a key missing from the JSON reads as null.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

/**
 * Order limits of the cart as a whole, of single products and of product tags. A missing bound
 * is not checked.
 */
data class AppOrderLimits(
    val cartLimits: CartLimits? = null,
    val productLimits: ArrayList<ProductLimit>? = null,
    val tagLimits: ArrayList<TagLimit>? = null
) {
    data class CartLimits(
        val minimumCartAmount: String? = null,
        val maximumCartAmount: String? = null,
        val minimumCartQuantity: String? = null,
        val maximumCartQuantity: String? = null,
        val minimumCartWeight: String? = null,
        val maximumCartWeight: String? = null
    )

    /**
     * Sets only a lower quantity bound, for the one product named in products.
     */
    data class ProductLimit(
        val products: LimitProduct? = null,
        val minimumProductQuantity: String? = null
    )

    data class LimitProduct(
        val id: String? = null,
        val title: String? = null
    )

    /**
     * Applies its bounds to the tags listed; either bound may be null.
     */
    data class TagLimit(
        val tags: List<String>? = null,
        val minimumQuantity: String? = null,
        val maximumQuantity: String? = null
    )
}
