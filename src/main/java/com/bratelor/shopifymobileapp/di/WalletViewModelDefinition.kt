/*
 * Koin definition that creates a WalletViewModel from a CreditYardsRepository and a
 * RewardifyRepository, both looked up in the calling scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.CreditYardsRepository
import com.bratelor.shopifymobileapp.data.repository.RewardifyRepository
import com.bratelor.shopifymobileapp.ui.wallet.WalletViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters passed by the caller are ignored.
 */
val WalletViewModelDefinition: Scope.(ParametersHolder) -> WalletViewModel = {
    WalletViewModel(
        get<CreditYardsRepository>(),
        get<RewardifyRepository>(),
    )
}
