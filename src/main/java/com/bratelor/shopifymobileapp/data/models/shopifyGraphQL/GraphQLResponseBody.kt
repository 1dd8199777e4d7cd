package com.bratelor.shopifymobileapp.data.models.shopifyGraphQL

/**
 * Reply of a Storefront GraphQL call: the selected data, and errors when the query failed.
 */
data class GraphQLResponseBody<T>(
    val data: T? = null,
    val errors: ArrayList<GraphQLError>? = null
)
