/*
 * Forwards a caller-built GraphQL request body for the blog list to the repository's API service
 * and returns its response unchanged.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.BlogListData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

/**
 * Suspends until the call finishes; a non-2xx status is reported through the Response rather than
 * thrown.
 */
suspend fun fetchBlogList(impl: ShopifyGraphQLRepositoryImpl, postData: RequestBody): Response<GraphQLResponseBody<BlogListData>> = impl.apiService.getBlogList(body = postData)
