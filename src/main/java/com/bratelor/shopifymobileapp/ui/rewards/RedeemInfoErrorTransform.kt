/*
 * Collects the wrapped flow of redemption-option lists into the given collector through a
 * RedeemInfoErrorCollector, so Error actions reach the view model's error LiveData while every
 * action still arrives downstream.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.rewards.yotpo.YotPoRedemptionOption
import com.bratelor.shopifymobileapp.repository.service.Action
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RedeemInfoErrorTransform(
    private val thisTransform: Flow<Action<ArrayList<YotPoRedemptionOption>>>,
    private val model: RewardsViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Action<ArrayList<YotPoRedemptionOption>>>) {
        thisTransform.collect(RedeemInfoErrorCollector(collector, model))
    }
}
