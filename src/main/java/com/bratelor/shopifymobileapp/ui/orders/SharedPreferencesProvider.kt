/*
 * Looks up SharedPreferences in the Koin container reached through the given component, using the
 * optional qualifier and parameters. The lookup runs again on each invoke, and the result is
 * returned untyped as Any?.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.content.ComponentCallbacks
import android.content.SharedPreferences

import org.koin.android.ext.android.getKoin

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Both the qualifier and the parameters may be null, and they are passed to the lookup as
        // they stand.
        return callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }
}
