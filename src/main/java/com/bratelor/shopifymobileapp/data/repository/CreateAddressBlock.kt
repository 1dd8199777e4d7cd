/*
 * Holds a prebuilt request body and sends it through the repository's apiService.createAddress
 * when invoked.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.CreateAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

class CreateAddressBlock(
    private val impl: ShopifyGraphQLRepositoryImpl,
    private val body: RequestBody
) {
    /**
     * Nothing here reads the status or body, so non-success responses reach the caller inside the
     * returned Response.
     */
    suspend operator fun invoke(): Response<GraphQLResponseBody<CreateAddressData>> {
        return impl.apiService.createAddress(
            body = body
        )
    }
}
