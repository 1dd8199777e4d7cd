/*
 * Supplies an AddToCartController on each call by asking the Koin container, reached through the
 * given component callbacks, with the stored optional qualifier and parameters.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import com.bratelor.shopifymobileapp.ui.commons.AddToCartController

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class AddToCartControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> AddToCartController {
    override fun invoke(): AddToCartController =
        callbacks.getKoin().get(AddToCartController::class, qualifier, parameters) as AddToCartController
}
