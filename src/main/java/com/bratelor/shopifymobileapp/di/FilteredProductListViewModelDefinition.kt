/*
 * Koin definition that builds a FilteredProductListViewModel from the ShopifyAdminRepository in
 * the calling scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.ui.filteredProductList.FilteredProductListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Parameters supplied by the caller are ignored by this lambda.
 */
val FilteredProductListViewModelDefinition: Scope.(ParametersHolder) -> FilteredProductListViewModel = {
    FilteredProductListViewModel(
        get<ShopifyAdminRepository>()
    )
}
