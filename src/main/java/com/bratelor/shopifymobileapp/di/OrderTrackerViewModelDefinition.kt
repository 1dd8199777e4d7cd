/*
 * Koin definition that creates an OrderTrackerViewModel from an OSTRepository and a
 * ReorderRepository, both resolved from the calling scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.repository.repositories.OSTRepository
import com.bratelor.shopifymobileapp.repository.repositories.ReorderRepository
import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The two arguments are positional and follow the constructor's parameter order.
 */
val OrderTrackerViewModelDefinition: Scope.(ParametersHolder) -> OrderTrackerViewModel = {
    OrderTrackerViewModel(
        get<OSTRepository>(),
        get<ReorderRepository>(),
    )
}
