/*
 * Maps the customerAddressUpdate reply: the updated address and any user errors.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

data class UpdateAddressData(
    val customerAddressUpdate: CustomerAddressUpdate? = null
) {
    data class CustomerAddressUpdate(
        val customerAddress: AddressNode? = null,
        val customerUserErrors: ArrayList<GraphQLError>? = null
    )
}
