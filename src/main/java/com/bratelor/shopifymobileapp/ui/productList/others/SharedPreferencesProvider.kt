package com.bratelor.shopifymobileapp.ui.productList.others

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import bb.d0_2
import kotlin.jvm.internal.Lambda
import vb.a_2

/**
 * Resolves SharedPreferences from the container reached through thisInject, on each call, with the
 * given parameters and qualifier.
 */
class SharedPreferencesProvider(private val thisInject: ComponentCallbacks, private val qualifier: a_2?, private val parameters: Function0<*>?) : Lambda<SharedPreferences>(0), Function0<SharedPreferences> {
    override fun invoke() : SharedPreferences {
        return d0_2.g(thisInject).a(parameters, SharedPreferences::class, qualifier)
    }
}
