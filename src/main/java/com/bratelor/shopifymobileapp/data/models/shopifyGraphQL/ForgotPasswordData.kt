/*
 * Maps the customerRecover mutation reply, keeping only the user errors it returns.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

data class ForgotPasswordData(
    val customerRecover: CustomerRecover? = null
) {
    data class CustomerRecover(
        val customerUserErrors: ArrayList<GraphQLError>? = null
    )
}
