/*
 * Starts a checkout by sending the given request to the service's doRechargeCheckout, authorised
 * with the key, and returns its checkout-model response.
 */
package com.bratelor.shopifymobileapp.repository.repositories

import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.RechargeCheckout
import com.bratelor.shopifymobileapp.data.models.shopifyGraphQL.RechargeCheckoutModel
import com.bratelor.shopifymobileapp.repository.service.AppFeatures
import retrofit2.Response

suspend fun RechargeRepository.subscribeProduct(request: RechargeCheckout): Response<RechargeCheckoutModel> {
    val rechargeService = rest.rechargeService
    val rechargeKey = AppFeatures.rechargeKey
    // The arguments are positional, so this call depends on the key being the first parameter of
    // the service method.
    return rechargeService.doRechargeCheckout(rechargeKey, request)
}
