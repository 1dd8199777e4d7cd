/*
 * Wraps a prebuilt request body and forwards it to the repository's apiService.createCheckout for
 * a CheckOutResponseData result.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CheckOutResponseData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

class GenerateCheckoutBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * Errors are not handled here, so a failed status comes back inside the returned Response for
     * the caller to check.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<CheckOutResponseData>> {
        return impl.apiService.createCheckout(
            body = body
        )
    }
}
