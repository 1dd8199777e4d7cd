/*
 * Forwards a GraphQL request for a product collection to the repository's API service and returns
 * the typed response untouched.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ShopifyCollectionMain
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Decoding into ShopifyCollectionMain is left to the API service's converter; this function only
 * supplies impl and postData.
 */
suspend fun fetchProducts(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<ShopifyCollectionMain>> = impl.apiService.getProducts(body = postData)
