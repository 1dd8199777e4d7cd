/*
 * Builds a ShoppingCartViewModel for Koin from seven dependencies resolved through the receiving
 * Scope: five repositories, a CurrencyUtils and a CartContract. The ParametersHolder is not used,
 * so every value comes from existing Koin definitions.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import com.bratelor.shopifymobileapp.data.repository.HulkMobileRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.db.contracts.CartContract
import com.bratelor.shopifymobileapp.repository.repositories.POVDRepository
import com.bratelor.shopifymobileapp.repository.repositories.ReorderRepository
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Order matters because arguments are positional; the trailing comma after CartContract lets
 * another dependency be appended without editing that line.
 */
val ShoppingCartViewModelDefinition: Scope.(ParametersHolder) -> ShoppingCartViewModel = {
    ShoppingCartViewModel(
        get<HulkMobileRepository>(),
        get<ShopifyGraphQLRepository>(),
        get<ShopifyAdminRepository>(),
        get<POVDRepository>(),
        get<ReorderRepository>(),
        get<CurrencyUtils>(),
        get<CartContract>(),
    )
}
