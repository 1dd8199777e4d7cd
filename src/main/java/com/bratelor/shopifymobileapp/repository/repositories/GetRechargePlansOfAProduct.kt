/*
 * Lists the plans tied to one product, sending the given id as externalProductId with the key as
 * auth.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargePlanResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.getRechargePlansOfAProduct(productId : String): Response<RechargePlanResponse> {
    val rechargeService = rest.rechargeService
    // The key is read fresh on each call, so a change to AppFeatures.rechargeKey applies to the
    // next request.
    val rechargeKey = AppFeatures.rechargeKey
    // the two leading parameters of the service call keep their defaults
    return rechargeService.getRechargePlansOfAProduct(auth = rechargeKey, externalProductId = productId)
}
