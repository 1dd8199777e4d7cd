package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import com.bratelor.shopifymobileapp.data.models.shopifyAdmin.MetaField

/**
 * The logged-in customer.
 */
data class UserDetails(
    val id: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val tags: ArrayList<String>? = null,
    val metafield: MetaField? = null
)
