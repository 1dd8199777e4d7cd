/*
 * Wraps a Koin lookup of ProgressUtil in a no-argument function object, so whoever holds it can
 * run the lookup later, with qualifier and parameters passed through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [ProgressUtil] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectProgressUtil(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ProgressUtil? {
    /**
     * Each call repeats the lookup; Koin throws if no matching definition is registered.
     */
    override fun invoke(): ProgressUtil {
        return thisInject.getKoin().get(
            ProgressUtil::class,
            qualifier,
            parameters
        )
    }
}
