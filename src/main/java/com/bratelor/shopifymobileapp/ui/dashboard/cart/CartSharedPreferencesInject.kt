/*
 * Obtains SharedPreferences from the component's Koin container on every invoke rather than from a
 * Context, using the optional qualifier and parameters; Koin throws if no matching definition is
 * registered.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CartSharedPreferencesInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return thisInject.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }
}
