package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * An address typed in for a guest checkout.
 */
data class AddAddressContainer(
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val company: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val province: String? = null,
    val country: String? = null,
    val zip: String? = null,
    val phone: String? = null
)
