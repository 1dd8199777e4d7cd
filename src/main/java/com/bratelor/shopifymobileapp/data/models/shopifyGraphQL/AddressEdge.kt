/*
 * One address and its cursor, used to request the page after it.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import java.io.Serializable

data class AddressEdge(
    val node: AddressNode? = null,
    val cursor: String? = null
) : Serializable
