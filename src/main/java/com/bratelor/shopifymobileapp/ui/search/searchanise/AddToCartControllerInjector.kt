/*
 * Wraps a Koin lookup of AddToCartController in a no-argument function object, so the lookup runs
 * only when the object is called.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.ui.commons.AddToCartController

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The component, qualifier and parameter definition are kept unchanged, and each call runs a new
 * get against the component's Koin container.
 */
class AddToCartControllerInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterFactory: ParametersDefinition?
) : () -> AddToCartController {
    // Resolves the controller from the component's dependency-injection scope
    override fun invoke(): AddToCartController =
        componentCallbacks.getKoin().get(AddToCartController::class, qualifier, parameterFactory)
}
