/*
 * Wraps a Koin lookup of ProgressUtil in a no-argument function object, so the lookup runs only
 * when the object is called.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import android.content.ComponentCallbacks

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * The qualifier and parameter definition are passed to get unchanged, and the lookup is repeated
 * on every call.
 */
class ProgressUtilInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameterFactory: ParametersDefinition?
) : () -> ProgressUtil {
    // Resolves the progress helper from the component's dependency-injection scope
    override fun invoke(): ProgressUtil =
        componentCallbacks.getKoin().get(ProgressUtil::class, qualifier, parameterFactory)
}
