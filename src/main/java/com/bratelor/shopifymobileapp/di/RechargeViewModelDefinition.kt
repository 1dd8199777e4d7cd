/*
 * Koin definition that wraps the scope's RechargeRepository in a new RechargeViewModel.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.repository.repositories.RechargeRepository
import com.bratelor.shopifymobileapp.ui.recharge.RechargeViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * No runtime parameters are read from the ParametersHolder.
 */
val RechargeViewModelDefinition: Scope.(ParametersHolder) -> RechargeViewModel = {
    RechargeViewModel(
        get<RechargeRepository>(),
    )
}
