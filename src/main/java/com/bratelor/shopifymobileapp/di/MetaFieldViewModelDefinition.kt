/*
 * Koin definition that creates a MetaFieldViewModel, whose only dependency is the
 * ShopifyGraphQLRepository resolved from the calling scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.ui.customSections.MetaFieldViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The ParametersHolder is unused.
 */
val MetaFieldViewModelDefinition: Scope.(ParametersHolder) -> MetaFieldViewModel = {
    MetaFieldViewModel(get<ShopifyGraphQLRepository>())
}
