/*
 * Routes a search query, already encoded into the GraphQL body, to the repository's API service
 * and returns its response.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollection
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Any search terms must already be inside postData; an empty or malformed query reaches the server
 * as given.
 */
suspend fun fetchSearchProducts(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<ShopifyCollection>> = impl.apiService.getSearchProducts(body = postData)
