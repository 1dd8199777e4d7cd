/*
 * Forwards every Action to the wrapped collector unchanged; a Success carrying non-null data also
 * has that data, cast to GlowLoyaltyRedeemPoints, posted to the model's redeem-points value.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
internal class GlowRedeemSuccessCollector<T>(
    private val flow: FlowCollector<Action<T>>,
    private val model: RewardsViewModel
): FlowCollector<Action<T>> {
    override suspend fun emit(value: Action<T>) {
        if (value is Action.Success) {
            // A null payload posts nothing but is still forwarded.
            if (value.data != null) {
                model._glowRedeemPointsLiveData.postValue(value.data as GlowLoyaltyRedeemPoints)
            }
        }
        flow.emit(value)
    }
}
