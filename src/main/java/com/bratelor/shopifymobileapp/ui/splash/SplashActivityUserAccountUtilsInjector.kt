/*
 * Zero-argument function that resolves UserAccountUtils from Koin on each invoke. It uses the
 * stored qualifier and parameters and hands back the result typed as Any, so callers must cast it.
 */
package com.bratelor.shopifymobileapp.ui.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

class SplashActivityUserAccountUtilsInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        callbacks.getKoin().get(UserAccountUtils::class, qualifier, parameters)
}
