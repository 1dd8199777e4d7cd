package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import bb.d0_2
import vb.a_2

class SharedPreferencesInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function0: Function0<Any>?
) : Function0<SharedPreferences> {
    /**
     * Resolves SharedPreferences from the container tied to componentCallbacks, using the optional
     * qualifier and the optional function0 argument.
     */
    override fun invoke(): SharedPreferences =
        d0_2.g(componentCallbacks).a(
            function0,
            SharedPreferences::class,
            qualifier
        )
}
