/*
 * Fetches all selling plans, sending only the key as auth; the result is the selling-plan response
 * type, unlike the per-product lookup, which returns a subscription response.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSellingPlanResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.getProductSubscriptions(): Response<RechargeSellingPlanResponse> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    return rechargeService.getProductSubscriptions(auth = rechargeKey)
}
