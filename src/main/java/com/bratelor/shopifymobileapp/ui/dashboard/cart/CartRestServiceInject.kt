package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import vb.a_2

/**
 * Resolves a RestServiceProvider on every invocation, forwarding the qualifier and parameters;
 * nothing is cached here.
 */
class CartRestServiceInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        return d0_2.g(thisInject).a(parameters, RestServiceProvider::class, qualifier)
    }
}
