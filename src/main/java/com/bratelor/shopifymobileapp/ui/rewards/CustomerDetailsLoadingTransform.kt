/*
 * Collects the wrapped customer flow into the given collector through a
 * CustomerDetailsLoadingCollector, so Loading actions set the view model's loader flag while every
 * action still reaches that collector.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerDetailsLoadingTransform(
    private val thisTransform: Flow<Action<YotPoCustomer>>,
    private val model: RewardsViewModel
) {
    /**
     * Suspends until the wrapped flow completes, because collect returns only then.
     */
    suspend operator fun invoke(collector: FlowCollector<Action<YotPoCustomer>>) {
        thisTransform.collect(CustomerDetailsLoadingCollector(collector, model))
    }
}
