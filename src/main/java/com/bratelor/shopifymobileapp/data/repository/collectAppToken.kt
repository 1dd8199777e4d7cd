/*
 * Fetches an AppToken by passing the caller's query map unchanged to apiService as its queries.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AppToken
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.collectAppToken(queryMap: HashMap<String, String>): Response<AppToken> {
    return apiService.collectAppToken(queries = queryMap)
}
