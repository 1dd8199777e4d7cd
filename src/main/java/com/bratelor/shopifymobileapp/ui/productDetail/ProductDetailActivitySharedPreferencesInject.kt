package com.bratelor.shopifymobileapp.ui.productDetail

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import bb.d0_2
import kotlin.jvm.internal.Lambda
import vb.a_2

/**
 * Resolves SharedPreferences from the component each time it is invoked, passing the optional
 * qualifier and parameters.
 */
class ProductDetailActivitySharedPreferencesInject(

    private val callbacks: ComponentCallbacks,

    private val qualifier: a_2?,

    private val parameters: Function0<*>?

) : Lambda<SharedPreferences>(0), Function0<SharedPreferences> {

    override fun invoke(): SharedPreferences {

        // Null qualifier and parameters are passed through unchanged.
        return d0_2.g(callbacks).a(parameters, SharedPreferences::class, qualifier)
    }
}
