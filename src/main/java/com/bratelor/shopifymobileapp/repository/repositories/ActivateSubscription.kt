/*
 * Activates one subscription by its id through the service held by rest. The key is read from
 * AppFeatures at call time and passed as auth, and the raw Retrofit response is returned.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.activateSubscription(subscriptionId: String): Response<RechargeSubscriptionResponse> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    return rechargeService.activateSubscription(auth = rechargeKey, subscriptionId = subscriptionId)
}
