/*
 * Builds an AccountViewModel for Koin, passing in the HulkMobileRepository that the surrounding
 * scope resolves.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.ui.account.AccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder argument is not read here.
 */
val AccountViewModelDefinition: Scope.(ParametersHolder) -> AccountViewModel = {
    AccountViewModel(
        get<HulkMobileRepository>()
    )
}
