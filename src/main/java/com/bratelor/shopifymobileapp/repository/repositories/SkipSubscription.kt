/*
 * Skips a subscription by sending its id and the caller-built skip body to the service, with the
 * key as auth.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.requestBody.SkipSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.skipSubscription(subscriptionId : String, requestBody : SkipSubscriptionRequest): Response<RechargeSubscriptionResponse> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    // Nothing is caught here, so a failed status arrives inside the Response and transport errors
    // propagate as exceptions.
    return rechargeService.skipSubscription(auth = rechargeKey, subscriptionId = subscriptionId, body = requestBody)
}
