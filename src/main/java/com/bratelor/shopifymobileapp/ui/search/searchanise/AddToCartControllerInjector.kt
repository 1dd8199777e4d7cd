package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.ui.commons.AddToCartController

/**
 * Gives a lazy source for the add-to-cart controller, resolved from the given component's scope
 * each time it is invoked.
 */
class AddToCartControllerInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: vb.a_2?,
    private val parameterFactory: (() -> Any)?
) : () -> AddToCartController {
    // Resolves the controller from the component's dependency-injection scope
    override fun invoke(): AddToCartController =
        bb.d0_2.g(componentCallbacks).a(parameterFactory, AddToCartController::class, qualifier)
}
