/*
 * Fetches one address by id from the service, authorised with the key, and returns the untouched
 * response to the caller.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.repository.models.responseModel.RechargeSubscriptionResponse
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.getRechargeAddress(addressId : String): Response<RechargeSubscriptionResponse> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    // An empty or malformed id is forwarded as is, since no check is made here.
    return rechargeService.getRechargeAddress(auth = rechargeKey, addressId = addressId)
}
