/*
 * Suspending HulkMobileRepositoryImpl extension that forwards the nullable app-install body to
 * apiService.sendAppInstalledData, passing no authorization argument.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallRequestBody

suspend fun HulkMobileRepositoryImpl.sendAppInstalledRequest(body: AppInstallRequestBody?) =
    apiService.sendAppInstalledData(requestBody = body)
