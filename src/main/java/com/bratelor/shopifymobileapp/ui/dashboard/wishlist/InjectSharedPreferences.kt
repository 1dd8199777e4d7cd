package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import android.content.SharedPreferences
import bb.d0_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Lazily resolves the [SharedPreferences] for the given component.
 */
class InjectSharedPreferences(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: vb.a_2?,
    private val parameters: Function0<*>?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The lookup is keyed by the SharedPreferences class; the qualifier can select among several
     * bound preference instances when non-null.
     */
    override fun invoke(): Any? = d0_2.g(callbacks).a(this.parameters, Reflection.getOrCreateKotlinClass(SharedPreferences::class.java), this.qualifier)
}
