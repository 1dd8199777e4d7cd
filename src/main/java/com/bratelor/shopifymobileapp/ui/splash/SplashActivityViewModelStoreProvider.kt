/*
 * Zero-argument function that returns the activity's ViewModelStore, which it reads at call time
 * rather than when the function is created.
 */
package com.bratelor.shopifymobileapp.ui.splash

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import kotlin.jvm.internal.Lambda

class SplashActivityViewModelStoreProvider(private val activity: ComponentActivity) :
    Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
