/*
 * Sends a prebuilt request body through the repository's apiService.deleteAddress, typed as
 * AddressData.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.AddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

class DeleteAddressBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * Being a suspend operator, it is called like a function from a coroutine, and any error
     * status stays in the Response.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<AddressData>> {
        return impl.apiService.deleteAddress(
            body = body
        )
    }
}
