package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import vb.a_2

/**
 * Same lookup as CartProgressUtilInject1: each call resolves ProgressUtil with the given qualifier
 * and parameters.
 */
class CartProgressUtilInject2(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        return d0_2.g(thisInject).a(parameters, ProgressUtil::class, qualifier)
    }
}
