/*
 * Constructs a WishListViewModel for Koin, injecting an AdvancedWishListRepository and a
 * ShopifyGraphQLRepository resolved from the receiving Scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Arguments follow the constructor's parameter order; runtime parameters are unused.
 */
val WishListViewModelDefinition: Scope.(ParametersHolder) -> WishListViewModel = {
    WishListViewModel(
        get<AdvancedWishListRepository>(),
        get<ShopifyGraphQLRepository>()
    )
}
