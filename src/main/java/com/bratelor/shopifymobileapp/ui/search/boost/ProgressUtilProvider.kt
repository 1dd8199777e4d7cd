package com.bratelor.shopifymobileapp.ui.search.boost

import android.content.ComponentCallbacks

import bb.d0_2

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

import vb.a_2

/**
 * Looks up a ProgressUtil on each call through the callbacks' container, using the same optional
 * qualifier and parameters.
 */
internal class ProgressUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?
) : () -> ProgressUtil {
    override fun invoke(): ProgressUtil =
        d0_2.g(callbacks).a(parameters, ProgressUtil::class, qualifier) as ProgressUtil
}
