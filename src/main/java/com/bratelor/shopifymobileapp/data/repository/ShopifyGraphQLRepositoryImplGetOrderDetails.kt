/*
 * Passes a prebuilt GraphQL body for one order's details straight to the repository's API service,
 * adding no parsing or checks.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersEdge
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The reply arrives as an OrdersEdge wrapped in GraphQLResponseBody; check isSuccessful before
 * trusting body().
 */
suspend fun fetchOrderDetails(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<OrdersEdge>> = impl.apiService.getOrderDetails(body = postData)
