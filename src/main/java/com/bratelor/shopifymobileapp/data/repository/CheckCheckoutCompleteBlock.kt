/*
 * Wraps a prebuilt request body and forwards it to apiService.checkCheckoutComplete on the shared
 * repository, returning the Retrofit response.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckCheckoutData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

class CheckCheckoutCompleteBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * As a suspend operator, callers run it as block() inside a coroutine, and the response is
     * returned as received.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<CheckCheckoutData>> {
        return impl.apiService.checkCheckoutComplete(
            body = body
        )
    }
}
