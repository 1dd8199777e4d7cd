/*
 * Adds the error side effect to a flow of Growave user-activity responses. transform collects the
 * source flow through a GrowaveCustomerActivitiesErrorCollector, so errors reach the view model
 * and every action still reaches the given collector.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity
import com.bratelor.shopifymobileapp.repository.service.Action
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

 class GrowaveCustomerActivitiesOnErrorTransform(
    private val thisTransform: Flow<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>>,
    private val viewModel: RewardsViewModel
) {

    /**
     * Suspends for as long as thisTransform keeps emitting, because collect returns only when the
     * source finishes.
     */
    suspend fun transform(collector: FlowCollector<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>>) {
        thisTransform.collect(GrowaveCustomerActivitiesErrorCollector(collector, viewModel))
    }
}
