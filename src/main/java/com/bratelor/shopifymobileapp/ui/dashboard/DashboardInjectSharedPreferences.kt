/*
 * Looks up a SharedPreferences instance in Koin through the get extension on the given
 * ComponentCallbacks, passing on the optional qualifier and parameters. The lookup runs on every
 * invoke, not when the object is built.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DashboardInjectSharedPreferences(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences = with(thisInject) { get(qualifier, parameters) }
}
