/*
 * Delegates the order-list GraphQL request to the repository's API service, handing back the
 * Retrofit Response as received.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.OrdersData
import okhttp3.RequestBody
import retrofit2.Response

/**
 * The caller must encode paging or filter variables into postData beforehand, since nothing is
 * added or validated here.
 */
suspend fun fetchOrderList(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<OrdersData>> = impl.apiService.getOrders(body = postData)
