/*
 * Resolves SharedPreferences from the Koin container reachable through the given
 * ComponentCallbacks, passing on the optional qualifier and parameter supplier, with a fresh
 * lookup on every invoke.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import org.koin.core.parameter.ParametersHolder
import android.content.ComponentCallbacks
import android.content.SharedPreferences
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

class ProductDetailActivitySharedPreferencesInject(

    private val callbacks: ComponentCallbacks,

    private val qualifier: Qualifier?,

    private val parameters: Function0<ParametersHolder>?

) : Lambda<SharedPreferences>(0), Function0<SharedPreferences> {

    override fun invoke(): SharedPreferences {

        // If no definition matches the type and qualifier, Koin's get throws instead of returning
        // null.
        return callbacks.getKoin().get(SharedPreferences::class, qualifier, parameters)
    }
}
