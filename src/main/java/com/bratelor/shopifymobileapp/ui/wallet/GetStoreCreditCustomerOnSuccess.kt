/*
 * Routes an upstream Action flow through GetStoreCreditCustomerOnSuccessCollector, which turns a
 * LinkedTreeMap Success payload into a CreditYardsCustomerResponse for the model, then forwards
 * every value.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// People who consumed this flow will get the upstream values
class GetStoreCreditCustomerOnSuccess(
    private val thisTransform: Flow<Action<Any>>,
    private val model: WalletViewModel
) {
    /**
     * Returns only after upstream finishes.
     */
    suspend operator fun invoke(collector: FlowCollector<Action<Any>>) = thisTransform.collect(
        GetStoreCreditCustomerOnSuccessCollector(collector, model)
    )
}
