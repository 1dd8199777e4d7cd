/*
 * Collects the wrapped customer flow into the given collector through a
 * CustomerDetailsSuccessCollector, so each successful customer reaches the view model before the
 * caller receives the same action.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerDetailsSuccessTransform(
    private val thisTransform: Flow<Action<YotPoCustomer>>,
    private val model: RewardsViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Action<YotPoCustomer>>) {
        thisTransform.collect(CustomerDetailsSuccessCollector(collector, model))
    }
}
