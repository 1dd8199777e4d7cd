/*
 * Sends an abandoned-cart conversion body through apiService and returns the raw Retrofit
 * Response. The caller must check its status and body itself.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartConversionBody
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.callAbandonedCartConversionApi(body: AbandonedCartConversionBody):
        Response<AppInstallResponse> {
    return apiService.callAbandonedCartConversionApi(body = body)
}
