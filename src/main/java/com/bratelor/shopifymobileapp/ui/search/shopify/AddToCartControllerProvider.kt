package com.bratelor.shopifymobileapp.ui.search.shopify

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import org.koin.core.parameter.ParametersHolder
import vb.a_2

/**
 * Lazy resolver: AddToCartController is looked up from the owner's Koin scope each time invoke
 * runs, using the qualifier and parameters.
 */
class AddToCartControllerProvider(
    owner: ComponentCallbacks, qualifier: a_2?,
    parameters: (() -> ParametersHolder)?
) : Function0<AddToCartController> {
    private val qualifier: a_2? = qualifier
    private val owner: ComponentCallbacks = owner
    private val parameters: (() -> ParametersHolder)? = parameters
    override fun invoke(): AddToCartController {
        return d0_2.g(owner).a(
            parameters,
            AddToCartController::class,
            qualifier
        )
    }
}
