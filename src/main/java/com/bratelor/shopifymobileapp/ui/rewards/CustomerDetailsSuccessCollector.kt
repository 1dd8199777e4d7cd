/*
 * Relays each Action downstream unchanged, first casting a Success action's non-null data to
 * YotPoCustomer and posting it to the view model's customer LiveData.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoCustomer
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

internal class CustomerDetailsSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val model: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            // A Success with null data posts nothing, but it is still forwarded below.
            value.data?.let {
                val yotPoCustomer = it as YotPoCustomer
                model._yotPoCustomerLiveData.postValue(yotPoCustomer)
            }
        }
        downstream.emit(value)
    }
}
