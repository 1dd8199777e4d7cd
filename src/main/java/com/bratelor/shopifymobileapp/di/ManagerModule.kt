/*
 * Registers the Recharge manager and the photo loader as singletons; the manager's repository
 * comes from elsewhere in the graph.
 */
package com.bratelor.shopifymobileapp.di

import com.bratelor.shopifymobileapp.commons.photoLoader.GlidePhotoLoader
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import com.bratelor.shopifymobileapp.ui.recharge.RechargeAppManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val managerModule = module {

    single { RechargeAppManager(rechargeRepository = get()) }

    // The cast makes the binding's type PhotoLoader rather than GlidePhotoLoader, so requests for
    // PhotoLoader resolve here.
    single { GlidePhotoLoader(context = androidContext()) as PhotoLoader }

}
