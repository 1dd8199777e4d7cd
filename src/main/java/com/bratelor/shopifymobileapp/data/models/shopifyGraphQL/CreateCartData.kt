/*
 * Gson walks cartCreate, then cart, then checkoutUrl; any level may be null, so callers check each
 * one.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Data of the cart create mutation: the new cart's checkout URL.
 */
data class CreateCartData(
    val cartCreate: CartCreate? = null
) {
    data class CartCreate(
        val cart: Cart? = null
    )

    /**
     * Only checkoutUrl is kept.
     */
    data class Cart(
        val checkoutUrl: String? = null
    )
}
