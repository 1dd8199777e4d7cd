package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.controller.BaseApplication
import com.bratelor.shopifymobileapp.data.models.creditYards.CreditYardsCustomerResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import com.google.gson.internal.LinkedTreeMap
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
                    // Data that is not a LinkedTreeMap posts null, so observers see the previous customer
                    // response cleared rather than kept.
                    if (it is LinkedTreeMap<*, *>) {
                        // Re-parse the generic payload into the typed response
                        val jsonObject = BaseApplication.gson.toJsonTree(it)
                        // The result may be null, so a null customer response is posted when
                        // parsing yields nothing.
                        val customerResponse = BaseApplication.gson.fromJson(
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
