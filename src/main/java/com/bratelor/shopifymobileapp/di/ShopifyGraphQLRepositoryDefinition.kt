/*
 * Definition lambda producing ShopifyGraphQLRepositoryImpl as its interface type, with apiService
 * taken from the Koin scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyGraphQLRepositoryImpl
import org.koin.core.definition.Definition

val ShopifyGraphQLRepositoryDefinition: Definition<ShopifyGraphQLRepository> = {
    ShopifyGraphQLRepositoryImpl(apiService = get())
}
