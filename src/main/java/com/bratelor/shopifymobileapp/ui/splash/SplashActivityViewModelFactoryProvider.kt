package com.bratelor.shopifymobileapp.ui.splash

import androidx.lifecycle.ViewModelProvider.Factory
import androidx.lifecycle.ViewModelStoreOwner
import e3.d_2
import kotlin.jvm.internal.Lambda
import vb.a_2
import xb.i_2

/**
 * Builds the ViewModel factory for SplashViewModel from the owner, qualifier, parameters and scope
 * when first invoked.
 */
class SplashActivityViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?,
    private val scope: i_2?
) : Lambda<Factory>(0), Function0<Factory> {

    override fun invoke(): Factory {
        return d_2.B(owner, SplashViewModel::class, qualifier, parameters, scope)
    }
}
