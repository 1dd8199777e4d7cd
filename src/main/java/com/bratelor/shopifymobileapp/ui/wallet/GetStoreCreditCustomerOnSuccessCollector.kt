package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCustomerResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import h7.n_2
import kotlinx.coroutines.flow.FlowCollector

// Emits all the values from the upstream flow to the downstream
class GetStoreCreditCustomerOnSuccessCollector<T>(
    private val collector: FlowCollector<Action<T>>,
    private val model: WalletViewModel
) : FlowCollector<Action<T>> {

    /**
     * Only Action.Success with non-null data updates the customer response; null data posts
     * nothing, and every value is still forwarded downstream afterwards.
     */
    override suspend fun emit(value: Action<T>) {
        when (value) {
            is Action.Success -> { // Data Fetched
                (value as Action.Success).data?.let {
                    // Data that is not an n_2 posts null, so observers see the previous customer
                    // response cleared rather than kept.
                    if (it is n_2<*>) {
                        // Re-parse the generic payload into the typed response
                        val jsonObject = BaseApplication.gson.m(it)
                        // The result may be null, so a null customer response is posted when
                        // parsing yields nothing.
                        val customerResponse = BaseApplication.gson.b(
                            jsonObject, CreditYardsCustomerResponse::class.java
                        ) as CreditYardsCustomerResponse?
                        model._customerResponse.postValue(customerResponse)
                    } else {
                        model._customerResponse.postValue(null)
                    }
                }
            }
            else -> {
            }
        }
        // Forwarding the value downstream
        collector.emit(value)
    }
}
