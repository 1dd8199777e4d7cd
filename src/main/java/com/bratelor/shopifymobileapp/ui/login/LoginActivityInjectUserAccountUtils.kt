/*
 * Looks up UserAccountUtils in the given component's Koin container when invoked, using the
 * optional qualifier and parameters, and returns it typed only as Any?, so callers must cast it.
 */
package com.bratelor.shopifymobileapp.ui.login

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginActivityInjectUserAccountUtils(val callbacks:ComponentCallbacks, val qualifier: Qualifier?, val parameters: ParametersDefinition?):Function0<Any?> {
    override fun invoke(): Any? {
        return callbacks.getKoin().get(UserAccountUtils::class, qualifier, parameters)
    }

}
