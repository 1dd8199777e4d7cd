/*
 * Collects the customer flow through the error-posting wrapper and suspends until source completes
 * or fails.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.repository.service.Action

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend fun RewardsViewModel.yotPoCustomerOnError(
    source: Flow<Action<YotPoCustomer>>,
    downstream: FlowCollector<Action<YotPoCustomer>>
) {
    // Calls the one-argument wrapper factory, not this two-argument overload.
    return source.collect(yotPoCustomerOnError(downstream))
}
