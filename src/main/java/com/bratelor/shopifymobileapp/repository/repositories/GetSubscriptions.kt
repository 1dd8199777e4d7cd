/*
 * Lists a customer's subscriptions by passing the given id as shopifyCustomerId, with the current
 * key as auth, and returns the raw response.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.getSubscriptions(customerId : String): Response<RechargeSubscriptionResponse> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    return rechargeService.getSubscriptions(auth = rechargeKey, shopifyCustomerId = customerId)
}
