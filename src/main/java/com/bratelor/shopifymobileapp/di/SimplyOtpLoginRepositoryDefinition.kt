/*
 * Definition lambda producing SimplyOtpLoginRepositoryImpl as its interface type, with apiService
 * taken from the Koin scope.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.data.repository.SimplyOtpLoginRepository
import com.bratelor.shopifymobileapp.data.repository.SimplyOtpLoginRepositoryImpl
import org.koin.core.definition.Definition

val SimplyOtpLoginRepositoryDefinition: Definition<SimplyOtpLoginRepository> = {
    SimplyOtpLoginRepositoryImpl(apiService = get())
}
