/*
 * Forwards a prebuilt request body to the repository's apiService.userCall and returns the
 * LoginData response.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import okhttp3.RequestBody
import retrofit2.Response

class DoLoginBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * No checks or mapping happen here, so callers must inspect the Response themselves for
     * success.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<LoginData>> {
        return impl.apiService.userCall(
            body = body
        )
    }
}
