/*
 * Sends a prebuilt request body through the repository's apiService.getAddressList, typed as
 * AddressData.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

class GetAddressListBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * Callable as block() from a coroutine, it returns the Response as received, so status checks
     * remain with the caller.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<AddressData>> {
        return impl.apiService.getAddressList(
            body = body
        )
    }
}
