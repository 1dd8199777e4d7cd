package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

/**
 * Gives a lazy source for the progress helper, looked up from the given component's scope each
 * time it is invoked.
 */
class ProgressUtilInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: vb.a_2?,
    private val parameterFactory: (() -> Any)?
) : () -> ProgressUtil {
    // Resolves the progress helper from the component's dependency-injection scope
    override fun invoke(): ProgressUtil =
        bb.d0_2.g(componentCallbacks).a(parameterFactory, ProgressUtil::class, qualifier)
}
