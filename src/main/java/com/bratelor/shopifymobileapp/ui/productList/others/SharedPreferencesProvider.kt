/*
 * Looks up SharedPreferences in the Koin container reached through the given ComponentCallbacks,
 * passing along the optional qualifier and parameters; each invoke does a new lookup, and the Koin
 * definition decides which instance comes back.
 */
package com.bratelor.shopifymobileapp.ui.productList.others

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedPreferencesProvider(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Lambda<SharedPreferences>(0), Function0<SharedPreferences> {
    override fun invoke() : SharedPreferences {
        return thisInject.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }
}
