/*
 * One data type serves two queries, so each reply fills only its own field and leaves the other
 * null.
 */
package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Data of the token renewal and of the shop's primary domain queries.
 */
data class CustomerAccessTokenData(
    val customerAccessTokenRenew: CustomerAccessTokenRenew? = null,
    val shop: Shop? = null
) {
    /**
     * Holds the renewed token or userErrors as GraphQLError entries.
     */
    data class CustomerAccessTokenRenew(
        val customerAccessToken: CustomerAccessToken? = null,
        val userErrors: ArrayList<GraphQLError>? = null
    )

    /**
     * expiresAt stays a raw string; no date parsing happens here.
     */
    data class CustomerAccessToken(
        val accessToken: String? = null,
        val expiresAt: String? = null
    )

    data class Shop(
        val primaryDomain: PrimaryDomain? = null
    )

    /**
     * URL of the shop's primary domain, or null.
     */
    data class PrimaryDomain(
        val url: String? = null
    )
}
