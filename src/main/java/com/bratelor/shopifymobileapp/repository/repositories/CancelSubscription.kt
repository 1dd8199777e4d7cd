/*
 * Cancels a subscription by forwarding its id and the caller-built request body to the service,
 * with the current key as auth.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.requestBody.CancelSubscriptionRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.cancelSubscription(subscriptionId : String, requestBody : CancelSubscriptionRequest): Response<RechargeSubscriptionResponse> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    // The Response comes back unchecked, so callers must test its status and handle a possibly
    // null body.
    return rechargeService.cancelSubscription(auth = rechargeKey, subscriptionId = subscriptionId, body = requestBody)
}
