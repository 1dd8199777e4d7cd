/*
 * Fetches the multi-currency list with a caller-supplied token as authorization instead of the
 * stored appEmblem, so the caller must supply that token.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.MultiCurrencyPojo
import retrofit2.Response

suspend fun HulkMobileRepositoryImpl.collectMultiCurrencies(
    token: String, queryMap: HashMap<String, String>
): Response<ArrayList<MultiCurrencyPojo>> {
    return apiService.collectMultiCurrencies(authorization = token, queries = queryMap)
}
