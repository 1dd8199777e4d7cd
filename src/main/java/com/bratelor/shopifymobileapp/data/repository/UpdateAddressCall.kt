package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.UpdateAddressData
import okhttp3.RequestBody
import retrofit2.Response

// Only the body is passed; the interface's other parameters keep their defaults.
suspend fun ShopifyGraphQLRepositoryImpl.updateAddressCall(body:RequestBody): Response<GraphQLResponseBody<UpdateAddressData>> {
    // The raw Response is returned without checks. Callers must test isSuccessful and inspect the
    // body, since nothing is thrown here.
    return apiService.updateAddress(body = body)
}
