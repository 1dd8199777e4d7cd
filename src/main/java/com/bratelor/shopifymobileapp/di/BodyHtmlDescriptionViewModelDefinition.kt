/*
 * Gives Koin a lambda that creates a BodyHtmlDescriptionViewModel around the scope's
 * ShopifyAdminRepository.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.ui.bodyHtmlDescription.BodyHtmlDescriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Runtime parameters passed to this lambda are not read.
 */
val BodyHtmlDescriptionViewModelDefinition: Scope.(ParametersHolder) -> BodyHtmlDescriptionViewModel = {
    BodyHtmlDescriptionViewModel(
        get<ShopifyAdminRepository>()
    )
}
