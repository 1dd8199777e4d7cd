/*
 * One model serves the token, customer and registration queries: each reply carries one of these
 * JSON keys, so Gson fills the matching member and leaves the others null.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

import com.google.gson.annotations.SerializedName

/**
 * Data of the login, registration and customer queries: the token created by
 * customerAccessTokenCreate, the created customer, or the customer of a token.
 */
data class LoginData(
    @SerializedName("customerAccessTokenCreate")
    val customer: LoginCustomer? = null,
    @SerializedName("customer")
    val user: UserDetails? = null,
    val customerCreate: CustomerCreate? = null
) {
    /**
     * Result of the token request: customerAccessToken is read into accessToken, alongside any
     * user errors.
     */
    data class LoginCustomer(
        @SerializedName("customerAccessToken")
        val accessToken: LoginAccessToken? = null,
        val customerUserErrors: ArrayList<GraphQLError>? = null
    )

    /**
     * token comes from the accessToken key, and expiresAt stays as the raw reply text.
     */
    data class LoginAccessToken(
        @SerializedName("accessToken")
        val token: String? = null,
        val expiresAt: String? = null
    )

    data class CustomerCreate(
        val customer: UserDetails? = null,
        val customerUserErrors: ArrayList<GraphQLError>? = null
    )
}
