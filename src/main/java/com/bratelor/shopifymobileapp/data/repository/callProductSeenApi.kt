/*
 * Forwards a product-seen request body to apiService without an authorization argument and returns
 * the Retrofit Response without checking its success or body.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import com.bratelor.shopifymobileapp.repository.models.requestBody.ProductSeenRequestBody
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.callProductSeenApi(body: ProductSeenRequestBody):
        Response<AppInstallResponse> {
    return apiService.callProductSeenApi(body = body)
}
