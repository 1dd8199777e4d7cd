/*
 * Gets SharedPreferences from the Koin container reachable through the given component callbacks,
 * using an optional qualifier and parameters. Each invoke asks Koin again, so whether the same
 * instance comes back depends on how that definition is registered.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class SharedPreferencesInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function0: ParametersDefinition?
) : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences =
        componentCallbacks.getKoin().get(
            SharedPreferences::class,
            qualifier,
            function0
        )
}
