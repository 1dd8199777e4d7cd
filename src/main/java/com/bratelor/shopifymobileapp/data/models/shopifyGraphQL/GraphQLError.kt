package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * An error of a GraphQL reply, or a user error of a mutation.
 */
data class GraphQLError(
    val message: String? = null
)
