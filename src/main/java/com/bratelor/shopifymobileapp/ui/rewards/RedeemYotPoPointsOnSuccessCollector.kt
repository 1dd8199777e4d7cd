/*
 * Reports successful redeem-points results to the rewards view model and passes every action
 * through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedeemPointsResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

// Publishes the data of successful actions, then forwards every action downstream.
class RedeemYotPoPointsOnSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            // A Success with null data posts nothing, but it is still forwarded below.
            value.data?.let {
                // Whatever T is, this cast throws ClassCastException unless the data really is a
                // YotPoRedeemPointsResponse.
                val redeemPointsResponse = it as YotPoRedeemPointsResponse
                viewModel._yotPoRedeemPointsLiveData.postValue(redeemPointsResponse)
            }
        }
        downstream.emit(value)
    }
}
