/*
 * Creates a RewardsViewModel for Koin from three repositories, a RewardsMapper and a
 * CurrencyUtils, all resolved from the calling Scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.data.mapper.RewardsMapper
import com.bratelor.shopifymobileapp.data.repository.GlowLoyaltyRepository
import com.bratelor.shopifymobileapp.data.repository.GrowaveRepository
import com.bratelor.shopifymobileapp.data.repository.YotPoRepository
import com.bratelor.shopifymobileapp.ui.rewards.RewardsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Positional arguments must stay in the RewardsViewModel constructor's order, and get throws if
 * Koin has no definition for any of these types.
 */
val RewardsViewModelDefinition: Scope.(ParametersHolder) -> RewardsViewModel = {
    RewardsViewModel(
        get<GrowaveRepository>(),
        get<YotPoRepository>(),
        get<GlowLoyaltyRepository>(),
        get<RewardsMapper>(),
        get<CurrencyUtils>()
    )
}
