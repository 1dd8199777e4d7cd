/*
 * Sends one GraphQL product-details request through the repository's API service and returns the
 * single response it yields.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyProductEdge
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The result is one suspended Response, not a stream; body() is null when the HTTP call is
 * unsuccessful.
 */
suspend fun fetchProductDetails(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<ShopifyProductEdge>> = impl.apiService.getProductDetails(body = postData)
