/*
 * Pushes successful Growave user-activity responses into the view model. transform collects the
 * source flow through a GrowaveCustomerActivitiesSuccessCollector, which maps each Success payload
 * for the view model and forwards every action unchanged.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity
import com.bratelor.shopifymobileapp.repository.service.Action
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GrowaveCustomerActivitiesOnSuccessTransform(
        private val thisTransform: Flow<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>>,
        private val viewModel: RewardsViewModel
) {

    /**
     * Emissions reach the collector in the caller's coroutine.
     */
    suspend fun transform(collector: FlowCollector<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>>) {
        thisTransform.collect(GrowaveCustomerActivitiesSuccessCollector(collector, viewModel))
    }
}
