package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.DefaultAddressData
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import okhttp3.RequestBody
import retrofit2.Response

// Only the body is passed; the interface's other parameters keep their defaults.
suspend fun ShopifyGraphQLRepositoryImpl.updateDefaultAddressCall(body:RequestBody): Response<GraphQLResponseBody<DefaultAddressData>> {
    // The raw Response is returned without checks. Callers must test isSuccessful and inspect the
    // body before trusting DefaultAddressData.
    return apiService.updateDefaultAddress(body = body)
}
