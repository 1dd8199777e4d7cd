/*
 * Definition lambda that creates GoogleTranslateRepositoryImpl typed as its interface, pulling
 * apiService from the Koin scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.GoogleTranslateRepository
import com.bratelor.shopifymobileapp.data.repository.GoogleTranslateRepositoryImpl
import org.koin.core.definition.Definition

val GoogleTranslateRepositoryDefinition: Definition<GoogleTranslateRepository> = {
    GoogleTranslateRepositoryImpl(apiService = get())
}
