/*
 * Lets a flow of Growave user-activity responses drive the view model's loader. transform collects
 * the source through a GrowaveCustomerActivitiesLoadingCollector, which posts each Loading flag
 * and forwards every action.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveResponse
import com.bratelor.shopifymobileapp.data.models.rewards.growave.GrowaveUserActivity
import com.bratelor.shopifymobileapp.repository.service.Action
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GrowaveCustomerActivitiesOnLoadingTransform(
        private val thisTransform: Flow<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>>,
        private val viewModel: RewardsViewModel
) {

    /**
     * The given collector sees the same actions in the same order as the source emits them.
     */
    suspend fun transform(collector: FlowCollector<Action<GrowaveResponse<ArrayList<GrowaveUserActivity>>>>) {
        thisTransform.collect(GrowaveCustomerActivitiesLoadingCollector(collector, viewModel))
    }
}
