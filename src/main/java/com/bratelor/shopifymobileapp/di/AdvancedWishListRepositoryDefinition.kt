/*
 * Builds an AdvancedWishListRepositoryImpl exposed as the interface type, with apiService resolved
 * from the Koin scope each time the lambda runs.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepository
import com.bratelor.shopifymobileapp.data.repository.AdvancedWishListRepositoryImpl
import org.koin.core.definition.Definition

val AdvancedWishListRepositoryDefinition: Definition<AdvancedWishListRepository> = {
    AdvancedWishListRepositoryImpl(apiService = get())
}
