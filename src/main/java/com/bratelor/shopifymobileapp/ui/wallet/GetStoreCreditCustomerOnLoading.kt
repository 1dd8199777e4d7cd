/*
 * Routes an upstream Action flow through GetStoreCreditCustomerOnLoadingCollector, which posts
 * each Loading value's showLoader to the model's loader LiveData before forwarding it.
 */
package com.bratelor.shopifymobileapp.ui.wallet

import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// People who consumed this flow will get the upstream values
class GetStoreCreditCustomerOnLoading(
    private val thisTransform: Flow<Action<Any>>,
    private val model: WalletViewModel
) {
    /**
     * Suspends until the upstream flow completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Action<Any>>) = thisTransform.collect(
        GetStoreCreditCustomerOnLoadingCollector(collector, model)
    )
}
