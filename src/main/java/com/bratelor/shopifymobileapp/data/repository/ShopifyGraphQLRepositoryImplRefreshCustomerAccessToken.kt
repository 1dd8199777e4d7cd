/*
 * Asks the server, through the repository's API service, to refresh a customer access token using
 * a caller-supplied GraphQL body.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CustomerAccessTokenData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Returns CustomerAccessTokenData inside GraphQLResponseBody; storing the new token, if needed, is
 * left to the caller.
 */
suspend fun fetchRefreshCustomerAccessToken(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<CustomerAccessTokenData>> = impl.apiService.refreshCustomerAccessToken(body = postData)
