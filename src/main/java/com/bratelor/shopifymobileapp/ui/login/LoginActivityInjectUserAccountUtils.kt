package com.bratelor.shopifymobileapp.ui.login

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import vb.a_2

/**
 * Resolves a UserAccountUtils instance each time it is invoked, using the given qualifier and
 * parameters.
 */
class LoginActivityInjectUserAccountUtils(val callbacks:ComponentCallbacks, val qualifier: a_2?, val parameters: Function0<*>?):Function0<Any?> {
    override fun invoke(): Any? {
        return d0_2.g(callbacks).a(parameters, UserAccountUtils::class, qualifier)
    }

}
