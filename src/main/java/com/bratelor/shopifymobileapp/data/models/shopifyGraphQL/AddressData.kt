/*
 * The nested types mirror the GraphQL reply: customer, then addresses, then edges, then
 * AddressNode. pageInfo tells whether another page of addresses remains.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import com.google.gson.annotations.SerializedName

/**
 * Data of the address list query (one page of addresses and the default address) and of the
 * address delete mutation.
 */
data class AddressData(
    val customer: Customer? = null,
    val customerAddressDelete: CustomerAddressDelete? = null
) {
    data class Customer(
        val addresses: Addresses? = null,
        val defaultAddress: AddressNode? = null
    )

    data class Addresses(
        val edges: ArrayList<AddressEdge>? = null,
        val pageInfo: PageInfo? = null
    )

    /**
     * SerializedName maps hasNextPage onto isHasNextPage; null means the flag was absent, not
     * false.
     */
    data class PageInfo(
        @SerializedName("hasNextPage")
        val isHasNextPage: Boolean? = null
    )

    /**
     * Holds the deleted address id and any customerUserErrors as GraphQLError entries; either may
     * be null.
     */
    data class CustomerAddressDelete(
        val deletedCustomerAddressId: String? = null,
        val customerUserErrors: ArrayList<GraphQLError>? = null
    )
}
