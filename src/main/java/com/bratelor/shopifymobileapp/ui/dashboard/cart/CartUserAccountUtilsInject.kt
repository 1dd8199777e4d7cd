package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import org.koin.core.qualifier.Qualifier

/**
 * Resolves UserAccountUtils on every invocation, forwarding the qualifier and parameters
 * unchanged.
 */
class CartUserAccountUtilsInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return thisInject.getKoin().get(UserAccountUtils::class, qualifier, parameters)
    }
}
