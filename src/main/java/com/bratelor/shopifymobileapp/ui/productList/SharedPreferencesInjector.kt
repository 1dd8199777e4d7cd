/*
 * Lazily fetches SharedPreferences from the Koin container reached through the given component.
 */
package com.bratelor.shopifymobileapp.ui.productList

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda

class SharedPreferencesInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<SharedPreferences>(0), Function0<SharedPreferences> {
    public override fun invoke(): SharedPreferences {
        // The qualifier and parameters pass straight to Koin, and the lookup fails if no
        // SharedPreferences definition matches.
        return callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }
}
