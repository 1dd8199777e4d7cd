package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import vb.a_2

/**
 * Resolves a ProgressUtil each time it is invoked, passing the given qualifier and parameters
 * through unchanged.
 */
class CartProgressUtilInject1(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        return d0_2.g(thisInject).a(parameters, ProgressUtil::class, qualifier)
    }
}
