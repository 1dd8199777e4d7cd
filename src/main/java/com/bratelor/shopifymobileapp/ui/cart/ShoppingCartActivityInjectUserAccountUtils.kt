/*
 * Holds what is needed to resolve UserAccountUtils from Koin and performs the resolution only when
 * invoked, so construction itself touches no dependency container.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [UserAccountUtils] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectUserAccountUtils(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> UserAccountUtils? {
    /**
     * A missing definition or bad parameters surface as a Koin exception from this call, not at
     * construction time.
     */
    override fun invoke(): UserAccountUtils {
        return thisInject.getKoin().get(
            UserAccountUtils::class,
            qualifier,
            parameters
        )
    }
}
