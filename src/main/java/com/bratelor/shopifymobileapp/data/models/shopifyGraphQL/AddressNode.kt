package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

/**
 * A customer address. defaultAddress is not part of the reply: the list screen sets it by
 * comparing with the customer's default address.
 */
data class AddressNode(
    val id: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    val company: String? = null,
    var address1: String? = null,
    var address2: String? = null,
    var city: String? = null,
    var province: String? = null,
    val provinceCode: String? = null,
    var country: String? = null,
    val zip: String? = null,
    val phone: String? = null,
    val name: String? = null,
    var defaultAddress: Boolean = false
) : Serializable
