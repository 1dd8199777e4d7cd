package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import bb.d0_2
import vb.a_2

/**
 * Resolves SharedPreferences on every invocation; the qualifier selects which binding is returned.
 */
class CartSharedPreferencesInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        return d0_2.g(thisInject).a(parameters, SharedPreferences::class, qualifier)
    }
}
