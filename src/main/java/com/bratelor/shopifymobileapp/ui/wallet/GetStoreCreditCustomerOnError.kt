package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// People who consumed this flow will get the upstream values
class GetStoreCreditCustomerOnError(
    private val thisTransform: Flow<Action<Any>>,
    private val model: WalletViewModel
) {
    /**
     * Suspends until the upstream flow completes, routing each value through the error collector
     * so errors reach the view model first.
     */
    suspend operator fun invoke(collector: FlowCollector<Action<Any>>) = thisTransform.collect(
        GetStoreCreditCustomerOnErrorCollector(collector, model)
    )
}
