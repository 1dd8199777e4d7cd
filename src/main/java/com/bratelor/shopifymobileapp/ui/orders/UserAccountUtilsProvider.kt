package com.bratelor.shopifymobileapp.ui.orders

import android.content.ComponentCallbacks

import bb.KoinGlobalContext

import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils

import vb.Qualifier

class UserAccountUtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Any?> {
    /**
     * Resolves UserAccountUtils from the global Koin context on each call, using the given
     * qualifier and parameters.
     */
    override fun invoke(): Any? {
        return KoinGlobalContext.getKoin(callbacks).get(parameters, UserAccountUtils::class, qualifier)
    }
}
