/*
 * Koin definition that constructs a BlogListViewModel from the ShopifyGraphQLRepository found in
 * the calling scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.ui.blogList.BlogListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores its ParametersHolder.
 */
val BlogListViewModelDefinition: Scope.(ParametersHolder) -> BlogListViewModel = {
    BlogListViewModel(get<ShopifyGraphQLRepository>())
}
