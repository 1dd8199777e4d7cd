package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.GraphQLResponseBody
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.LoginData
import okhttp3.RequestBody
import retrofit2.Response

// Only the body is passed; the interface's other parameters keep their defaults.
suspend fun ShopifyGraphQLRepositoryImpl.registerUserCall(body: RequestBody): Response<GraphQLResponseBody<LoginData>> {
    // Registration goes through userCall, so its reply is read as LoginData. The body alone
    // decides which operation runs.
    return apiService.userCall(body = body)
}
