/*
 * Pairs the repository with a ready request body and posts it to apiService.createCartMutation
 * when the block is invoked.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateCartData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

class CreateCartMutationBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * The same body is forwarded on every invocation, and the Response comes back without being
     * unwrapped here.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<CreateCartData>> {
        return impl.apiService.createCartMutation(
            body = body
        )
    }
}
