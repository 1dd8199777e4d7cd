/*
 * When invoked, resolves SharedPreferences from the Koin container reachable through the given
 * component, passing along the optional qualifier and parameters; every call performs a new
 * lookup.
 */
package com.bratelor.shopifymobileapp.ui.login

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginActivityInjectSharedPreferences(val callbacks:ComponentCallbacks, val qualifier: Qualifier?, val parameters: ParametersDefinition?):Function0<Any?> {
    override fun invoke(): Any? {
        return callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }

}
