/*
 * Collects the wrapped flow of redemption-option lists into the given collector through a
 * RedeemInfoLoadingCollector, so Loading actions update the view model's loader flag while every
 * action still arrives downstream.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption
import com.bratelor.shopifymobileapp.repository.service.Action
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RedeemInfoLoadingTransform(
    private val thisTransform: Flow<Action<ArrayList<YotPoRedemptionOption>>>,
    private val model: RewardsViewModel
) {

    suspend operator fun invoke(collector: FlowCollector<Action<ArrayList<YotPoRedemptionOption>>>) {
        thisTransform.collect(RedeemInfoLoadingCollector(collector, model))
    }
}
