package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import vb.a_2

/**
 * Resolves UserAccountUtils on every invocation, forwarding the qualifier and parameters
 * unchanged.
 */
class CartUserAccountUtilsInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        return d0_2.g(thisInject).a(parameters, UserAccountUtils::class, qualifier)
    }
}
