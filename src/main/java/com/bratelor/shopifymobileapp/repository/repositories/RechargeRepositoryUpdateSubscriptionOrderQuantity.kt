package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderQuantityRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

// The first two parameters of the service call keep their default values.
internal suspend fun RechargeRepository.updateSubscriptionOrderQuantityResponse(subscriptionId: String, requestBody: UpdateSubscriptionOrderQuantityRequest): Response<RechargeSubscriptionResponse> =
    rest.rechargeService.updateSubscriptionOrderQuantity(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId, body = requestBody)
