/*
 * Retrieves the RestServiceProvider registered in Koin for the given component each time it is
 * invoked; the optional qualifier selects among definitions and the parameters feed its
 * construction.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.repository.service.RestServiceProvider
import org.koin.core.qualifier.Qualifier

class CartRestServiceInject(
    private val thisInject: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any? {
    override fun invoke(): Any? {
        return thisInject.getKoin().get(RestServiceProvider::class, qualifier, parameters)
    }
}
