/*
 * Exposes two store-credit requests as cold Flows, and each collection emits Loading(true), then
 * whatever safeApiCall2 returns for the REST call, then Loading(false).
 */
package com.bratelor.shopifymobileapp.data.repository

import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutBody
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCheckoutResponse
import com.bratelor.shopifymobileapp.data.remote.CreditYardsRestInterface
import com.bratelor.shopifymobileapp.repository.service.Action
import com.bratelor.shopifymobileapp.repository.service.BaseApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreditYardsRepositoryImpl(
    private val apiService: CreditYardsRestInterface
) : BaseApiResponse(), CreditYardsRepository {

    /**
     * Nothing runs until the Flow is collected, and each new collection sends the request again
     * with the same body.
     */
    override fun createStoreCreditCheckout(body: CreditYardsCheckoutBody): Flow<Action<CreditYardsCheckoutResponse?>> = flow {
        emit(Action.Loading(true))
        emit( safeApiCall2 { apiService.createStoreCreditCheckout(body = body) })
        // This is emitted after the result, so a collector sees the loading flag cleared only once
        // the response action has arrived.
        emit(Action.Loading(false))
    }
    override fun getStoreCreditCustomer(body: CreditYardsBody): Flow<Action<Any?>> = flow {
        emit(Action.Loading(true))
        emit( safeApiCall2 { apiService.getStoreCreditCustomer(body = body) })
        emit(Action.Loading(false))
    }
}
