package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyRedeemPoints
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

// Runs the action on the data of each successful action, then passes the action on.
suspend inline fun <T> Flow<Action<GlowLoyaltyRedeemPoints>>.redeemGlowLoyaltyPointsOnSuccess(
    crossinline action: suspend T?.() -> Unit
) : Flow<Action<GlowLoyaltyRedeemPoints>>
{
    // Only Success actions trigger the action. The data is cast to T without a runtime check, so T
    // must match what Success carries.
    return onEach {
        if (it is Action.Success) action(it.data as T?)
    }
}
