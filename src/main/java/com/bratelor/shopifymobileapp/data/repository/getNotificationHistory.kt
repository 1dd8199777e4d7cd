/*
 * Requests notification history, authorized with the stored appEmblem, and passes the caller's map
 * of mixed-type query values through unchanged.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.commons.extensions.appEmblem
import com.bratelor.shopifymobileapp.data.models.hulkMobile.NotificationHistoryResponse
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.getNotificationHistory(notificationsAPIQuery: HashMap<String, Any>):
        Response<NotificationHistoryResponse> {

    // This is read fresh on each call, so updating the stored value affects the next request.
    val header = preferences.appEmblem
    return apiService.getNotificationHistory(authorization = header, queries = notificationsAPIQuery)
}
