/*
 * Fetches ProgressUtil from the component's Koin instance whenever invoked, passing the optional
 * qualifier and parameters through unchanged; whether each call yields a new object depends on the
 * Koin definition.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.core.qualifier.Qualifier

class CartProgressUtilInject1(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return thisInject.getKoin().get(ProgressUtil::class, qualifier, parameters)
    }
}
