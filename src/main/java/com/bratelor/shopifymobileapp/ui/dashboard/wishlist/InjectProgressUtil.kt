package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import bb.d0_2
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Lazily resolves the [ProgressUtil] for the given component.
 */
class InjectProgressUtil(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: vb.a_2?,
    private val parameters: Function0<*>?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The lookup is keyed by the ProgressUtil class plus the optional qualifier, and parameters
     * are passed through unchanged, possibly null.
     */
    override fun invoke(): Any? = d0_2.g(callbacks).a(this.parameters, Reflection.getOrCreateKotlinClass(ProgressUtil::class.java), this.qualifier)
}
