package com.bratelor.shopifymobileapp.ui.login

import android.content.ComponentCallbacks
import android.content.SharedPreferences
import bb.d0_2
import vb.a_2

/**
 * Resolves a SharedPreferences instance each time it is invoked, using the given qualifier and
 * parameters.
 */
class LoginActivityInjectSharedPreferences(val callbacks:ComponentCallbacks, val qualifier: a_2?, val parameters: Function0<*>?):Function0<Any?> {
    override fun invoke(): Any? {
        return d0_2.g(callbacks).a(parameters, SharedPreferences::class, qualifier)
    }

}
