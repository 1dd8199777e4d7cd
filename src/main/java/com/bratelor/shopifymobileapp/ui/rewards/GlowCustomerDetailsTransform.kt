/*
 * Re-emits every Action from the upstream flow unchanged; for each Success with non-null data it
 * also first posts that loyalty user to the view model's LiveData.
 */
package com.bratelor.shopifymobileapp.ui.rewards

import com.bratelor.shopifymobileapp.data.models.glowLoyalty.GlowLoyaltyUser
import com.bratelor.shopifymobileapp.repository.service.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

internal fun transformGlowCustomerDetails(
        flow: Flow<Action<GlowLoyaltyUser>>,
        viewModel: RewardsViewModel,
    ): Flow<Action<GlowLoyaltyUser>> = flow.transform {
        if (it is Action.Success) {
            it.data?.let { glowLoyaltyUser ->
                viewModel._glowLoyaltyUserLiveData.postValue(glowLoyaltyUser)
            }
        }
        // Every Action is emitted, including Success with null data and non-success Actions.
        emit(it)
    }
