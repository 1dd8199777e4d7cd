/*
 * Constructs an OrderViewModel for Koin from four repositories: ShopifyGraphQLRepository,
 * ShopifyAdminRepository, ReturnPrimeRepository and OSTRepository. Each is resolved with get from
 * the receiving Scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.ReturnPrimeRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.repository.repositories.OSTRepository
import com.bratelor.shopifymobileapp.ui.orders.OrderViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments are positional; the ParametersHolder is ignored.
 */
val OrderViewModelDefinition: Scope.(ParametersHolder) -> OrderViewModel = {
    OrderViewModel(
        get<ShopifyGraphQLRepository>(),
        get<ShopifyAdminRepository>(),
        get<ReturnPrimeRepository>(),
        get<OSTRepository>()
    )
}
