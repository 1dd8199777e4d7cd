package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import bb.d0_2
import com.bratelor.shopifymobileapp.ui.commons.AddToCartController
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Lazily resolves the [AddToCartController] for the given component.
 */
class InjectAddToCartController(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: vb.a_2?,
    private val parameters: Function0<*>?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Resolution runs on each invoke, not at construction, so the lookup happens only when the
     * value is first needed; the qualifier may be null.
     */
    override fun invoke(): Any? = d0_2.g(callbacks).a(this.parameters, Reflection.getOrCreateKotlinClass(AddToCartController::class.java), this.qualifier)
}
