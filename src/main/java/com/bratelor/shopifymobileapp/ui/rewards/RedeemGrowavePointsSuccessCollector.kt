/*
 * Forwards every action downstream, first posting the data of a successful action with non-null
 * data to the view model's Growave redeem LiveData.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveRedeemPointsResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

class RedeemGrowavePointsSuccessCollector<T>(
    private val downstream: FlowCollector<Action<T>>,
    private val viewModel: RewardsViewModel
) : FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            // A success with null data posts nothing but is still forwarded below.
            value.data?.let {
                val data = it as GrowaveResponse<GrowaveRedeemPointsResponse?>
                viewModel._growaveRedeemPointsLiveData.postValue(data)
            }
        }
        downstream.emit(value)
    }
}
