package com.bratelor.shopifymobileapp.ui.search.boost

import android.content.ComponentCallbacks

import bb.d0_2

import com.bratelor.shopifymobileapp.ui.commons.AddToCartController

import vb.a_2

/**
 * Lazily looks up an AddToCartController from the container reached through the callbacks, using
 * the optional qualifier and parameters.
 */
internal class AddToCartControllerProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : () -> AddToCartController {
    /**
     * The cast throws if the lookup returns another type.
     */
    override fun invoke(): AddToCartController =
        d0_2.g(callbacks).a(parameters, AddToCartController::class, qualifier) as AddToCartController
}
