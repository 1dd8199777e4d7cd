/*
 * Maps the reply of the customerDefaultAddressUpdate mutation, keeping only its customerUserErrors
 * list under the name userErrors.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import com.google.gson.annotations.SerializedName

data class DefaultAddressData(
    val customerDefaultAddressUpdate: CustomerDefaultAddressUpdate? = null
) {
    data class CustomerDefaultAddressUpdate(
        @SerializedName("customerUserErrors")
        val userErrors: ArrayList<GraphQLError>? = null
    )
}
