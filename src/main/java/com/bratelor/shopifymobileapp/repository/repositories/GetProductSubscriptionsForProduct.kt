/*
 * Looks up subscriptions for a single product, passing the given id as shopifyProductId and the
 * key read at call time as auth.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.getProductSubscriptions2(productId : String): Response<RechargeSubscriptionResponse> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    // Network failures surface as exceptions from this suspend call rather than inside the
    // Response.
    return rechargeService.getProductSubscriptions2(auth = rechargeKey, shopifyProductId = productId)
}
