/*
 * Wraps an upstream flow of Growave customer-detail actions so that, on collect, every upstream
 * value goes to a GrowaveCustomerDetailsErrorCollector built from the downstream collector and the
 * view model. Nothing runs upstream until collect is called.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveCustomerData
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GrowaveDetailsOnErrorFlow constructor(private val called: Flow<Action<GrowaveResponse<GrowaveCustomerData>>>, private val viewModel: RewardsViewModel) :
    Flow<Action<GrowaveResponse<GrowaveCustomerData>>> {
    public override suspend fun collect(collector: FlowCollector<Action<GrowaveResponse<GrowaveCustomerData>>>) {
        called.collect(GrowaveCustomerDetailsErrorCollector(collector, viewModel))
    }
}
