/*
 * Supplies a ProgressUtil on each call by asking the Koin container, reached through the given
 * component callbacks, with the stored optional qualifier and parameters.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

internal class ProgressUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ProgressUtil {
    override fun invoke(): ProgressUtil =
        callbacks.getKoin().get(ProgressUtil::class, qualifier, parameters) as ProgressUtil
}
