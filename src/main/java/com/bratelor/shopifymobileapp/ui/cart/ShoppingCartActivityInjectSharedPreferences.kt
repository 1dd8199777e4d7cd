package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import context.KoinGlobalContext
import qualifier.Qualifier

/** Resolves the [SharedPreferences] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectSharedPreferences(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> SharedPreferences? {
    /**
     * Each invoke resolves again from the scope of thisInject; the lambda passed as parameters is
     * forwarded unevaluated, with null meaning none.
     */
    override fun invoke(): SharedPreferences {
        return KoinGlobalContext.getScope(thisInject).get(
            parameters,
            SharedPreferences::class,
            qualifier
        )
    }
}
