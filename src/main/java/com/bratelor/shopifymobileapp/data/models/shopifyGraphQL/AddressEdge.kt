package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

data class AddressEdge(
    val node: AddressNode? = null,
    val cursor: String? = null
)
