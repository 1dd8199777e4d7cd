/*
 * Packages a deferred Koin lookup for SharedPreferences as a callable object that keeps the
 * component, qualifier and parameters until it is invoked.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [SharedPreferences] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectSharedPreferences(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> SharedPreferences? {
    /**
     * Nothing is cached here: each invoke asks Koin again, and whether the same instance returns
     * depends on how the definition is declared.
     */
    override fun invoke(): SharedPreferences {
        return thisInject.getKoin().get(
            SharedPreferences::class,
            qualifier,
            parameters
        )
    }
}
