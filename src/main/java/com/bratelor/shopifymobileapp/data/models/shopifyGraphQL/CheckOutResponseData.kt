/*
 * checkoutCreate holds either a Checkout or a list of GraphQLError entries; both may be null.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Data of the checkout create mutation: the checkout to open, or the user errors.
 */
data class CheckOutResponseData(
    val checkoutCreate: CheckoutCreate? = null
) {
    data class CheckoutCreate(
        val checkout: Checkout? = null,
        val checkoutUserErrors: ArrayList<GraphQLError>? = null
    )

    /**
     * Id and webUrl of the created checkout; either may be null.
     */
    data class Checkout(
        val id: String? = null,
        val webUrl: String? = null
    )
}
