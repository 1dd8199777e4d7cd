/*
 * Resolves ProgressUtil through the component's Koin container on each call, the same lookup
 * CartProgressUtilInject1 performs, passing the qualifier and parameters as given and returning
 * the instance as Any?.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.core.qualifier.Qualifier

class CartProgressUtilInject2(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return thisInject.getKoin().get(ProgressUtil::class, qualifier, parameters)
    }
}
