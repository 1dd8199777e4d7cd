/*
 * Posts a cart-perform request body through apiService without an authorization argument and
 * returns the Retrofit Response for the caller to inspect.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.CartPerformRequestBody
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.callCartPerformApi(body: CartPerformRequestBody):
        Response<AppInstallResponse> {

    return apiService.callCartPerformApi(body = body)
}
