package com.bratelor.shopifymobileapp.ui.orders

import android.content.ComponentCallbacks
import android.content.SharedPreferences

import bb.KoinGlobalContext

import vb.Qualifier

class SharedPreferencesProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    /**
     * Looked up lazily at each call, so the Koin definition must exist by then, not at
     * construction.
     */
    override fun invoke(): Any? {
        return KoinGlobalContext.getKoin(callbacks).get(parameters, SharedPreferences::class, qualifier)
    }
}
