/*
 * Holds a request body and sends it through the repository's apiService.forgotPassword when the
 * block is invoked.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.ForgotPasswordData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

class ForgotPasswordBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * The suspend operator lets callers write block() inside a coroutine, and the Retrofit
     * Response is returned as received.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<ForgotPasswordData>> {
        return impl.apiService.forgotPassword(
            body = body
        )
    }
}
