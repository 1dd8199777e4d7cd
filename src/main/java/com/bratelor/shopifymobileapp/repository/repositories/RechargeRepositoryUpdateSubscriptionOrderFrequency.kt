package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.requestBody.UpdateSubscriptionOrderFrequencyRequest
import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

// The first two parameters of the service call keep their default values.
internal suspend fun RechargeRepository.updateSubscriptionOrderFrequencyResponse(subscriptionId: String, requestBody: UpdateSubscriptionOrderFrequencyRequest): Response<RechargeSubscriptionResponse> =
    rest.rechargeService.updateSubscriptionOrderFrequency(auth = AppFeatures.rechargeKey, subscriptionId = subscriptionId, body = requestBody)
