package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import context.KoinGlobalContext
import qualifier.Qualifier

/** Resolves the [UserAccountUtils] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectUserAccountUtils(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> Any?)?,
) : () -> UserAccountUtils? {
    /**
     * Return type narrows the nullable function type to non-null; the qualifier selects among
     * several UserAccountUtils definitions and null means the default one.
     */
    override fun invoke(): UserAccountUtils {
        return KoinGlobalContext.getScope(thisInject).get(
            parameters,
            UserAccountUtils::class,
            qualifier
        )
    }
}
