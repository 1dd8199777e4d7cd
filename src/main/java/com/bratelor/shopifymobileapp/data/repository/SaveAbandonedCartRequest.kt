/*
 * Suspending extension on HulkMobileRepositoryImpl that passes the nullable token and
 * abandoned-cart body unchanged to apiService.saveAbandonedCartApi and returns its result.
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.hulkMobile.AbandonedCartTagsRequestBody

suspend fun HulkMobileRepositoryImpl.saveAbandonedCartRequest(
    token: String?, body: AbandonedCartTagsRequestBody?
) = apiService.saveAbandonedCartApi(authorization = token, requestBody = body)
