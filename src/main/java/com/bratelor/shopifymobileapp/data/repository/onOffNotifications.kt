/*
 * Sends an integer notification status for one deviceId to apiService, authorized with the stored
 * appEmblem, and returns the raw Retrofit Response.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppInstallResponse
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.onOffNotifications(deviceId: String, status: Int):
        Response<AppInstallResponse> {

    val header = preferences.appEmblem
    return apiService.onOffNotifications(authorization = header, deviceId = deviceId, status = status)
}
