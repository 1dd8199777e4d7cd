/*
 * Resolves an AddToCartController from the owner's Koin container on every invoke, passing the
 * stored qualifier and optional parameter supplier. The lookup happens only at call time, so Koin
 * must be started before the first invoke.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class AddToCartControllerProvider(
    owner: ComponentCallbacks, qualifier: Qualifier?,
    parameters: (() -> ParametersHolder)?
) : Function0<AddToCartController> {
    private val qualifier: Qualifier? = qualifier
    private val owner: ComponentCallbacks = owner
    private val parameters: (() -> ParametersHolder)? = parameters
    override fun invoke(): AddToCartController {
        return owner.getKoin().get(
            AddToCartController::class,
            qualifier,
            parameters
        )
    }
}
