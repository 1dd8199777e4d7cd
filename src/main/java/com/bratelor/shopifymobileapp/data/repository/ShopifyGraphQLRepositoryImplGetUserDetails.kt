/*
 * Fetches the signed-in customer's details by forwarding a prebuilt GraphQL body to the
 * repository's API service.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Delegates to userCall, and the reply is decoded as LoginData; any token required must already be
 * in postData.
 */
suspend fun fetchUserDetails(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<LoginData>> = impl.apiService.userCall(body = postData)
