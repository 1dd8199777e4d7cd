/*
 * Registers UtilLiveData as a singleton, so every injection point shares one instance.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import org.koin.dsl.module

val fragments = module {

    single { UtilLiveData() }

}
