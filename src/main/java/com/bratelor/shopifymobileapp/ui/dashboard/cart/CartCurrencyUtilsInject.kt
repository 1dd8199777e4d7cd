/*
 * Looks up CurrencyUtils in the Koin container reachable from the given component on every invoke,
 * forwarding the nullable qualifier and parameters; the Any? result leaves casting to the caller.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.commons.utils.CurrencyUtils
import org.koin.core.qualifier.Qualifier

class CartCurrencyUtilsInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return thisInject.getKoin().get(CurrencyUtils::class, qualifier, parameters)
    }
}
