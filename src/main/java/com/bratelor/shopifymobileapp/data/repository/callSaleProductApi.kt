/*
 * Forwards a sale request body unchanged to apiService and returns the Retrofit Response. HTTP
 * error codes arrive as a Response, not an exception.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.data.models.hulkMobile.SaleRequestBody
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.callSaleProductApi(body: SaleRequestBody): Response<AppInstallResponse> {
    return apiService.callSaleProductApi(body = body)
}
