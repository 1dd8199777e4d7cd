/*
 * Zero-argument function that builds the Koin ViewModelProvider factory for SplashViewModel. It
 * passes the stored owner, qualifier and parameters, and it passes the given scope by name. Each
 * invoke asks getViewModelFactory for a new factory instead of caching one.
 */
package com.bratelor.shopifymobileapp.ui.splash

import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SplashActivityViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Lambda<Factory>(0), Function0<Factory> {

    override fun invoke(): Factory {
        return getViewModelFactory(owner, SplashViewModel::class, qualifier, parameters, scope = scope)
    }
}
