/*
 * Supplies an AddToCartController looked up through Koin from the given component, passing along
 * the optional qualifier and parameter producer.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AddToCartControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> AddToCartController {
    override fun invoke(): AddToCartController {
        // The lookup runs on every call, so whether instances are reused depends on the Koin
        // definition.
        return callbacks.get<AddToCartController>(qualifier, parameters)
    }
}
