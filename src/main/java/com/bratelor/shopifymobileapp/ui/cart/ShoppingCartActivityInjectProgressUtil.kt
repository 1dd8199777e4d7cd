package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import context.KoinGlobalContext
import qualifier.Qualifier

/** Resolves the [ProgressUtil] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectProgressUtil(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> ProgressUtil? {
    /**
     * Declared non-null although the function type allows null, so callers through the interface
     * always get a value; resolution happens on every call, not once.
     */
    override fun invoke(): ProgressUtil {
        return KoinGlobalContext.getScope(thisInject).get(
            parameters,
            ProgressUtil::class,
            qualifier
        )
    }
}
