/*
 * Defers fetching the RestServiceProvider from Koin until the function is invoked, using the
 * container reachable from the given component and forwarding the optional qualifier and
 * parameters.
 */
package com.bratelor.shopifymobileapp.ui.cart

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [RestServiceProvider] dependency from the scope of [thisInject]. */
class ShoppingCartActivityInjectRestServiceProvider(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> RestServiceProvider? {
    /**
     * The return type narrows the nullable function type to non-null, so callers get a value or an
     * exception from Koin, never null.
     */
    override fun invoke(): RestServiceProvider {
        return thisInject.getKoin().get(
            RestServiceProvider::class,
            qualifier,
            parameters
        )
    }
}
