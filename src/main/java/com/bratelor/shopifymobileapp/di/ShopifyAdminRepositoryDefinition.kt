/*
 * Definition lambda that creates ShopifyAdminRepositoryImpl typed as its interface, with
 * apiService resolved from the Koin scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepository
import com.bratelor.shopifymobileapp.data.repository.ShopifyAdminRepositoryImpl
import org.koin.core.definition.Definition

val ShopifyAdminRepositoryDefinition: Definition<ShopifyAdminRepository> = {
    ShopifyAdminRepositoryImpl(apiService = get())
}
