/*
 * Reply of the address create mutation: the new AddressNode or customerUserErrors, both nullable.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

data class CreateAddressData(
    val customerAddressCreate: CustomerAddressCreate? = null
) {
    data class CustomerAddressCreate(
        val customerAddress: AddressNode? = null,
        val customerUserErrors: ArrayList<GraphQLError>? = null
    )
}
