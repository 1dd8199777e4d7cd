/*
 * Looks up UserAccountUtils in the Koin container reached through the given component, using the
 * optional qualifier and parameters. Each invoke repeats the lookup and returns the result untyped
 * as Any?.
 */
package com.bratelor.shopifymobileapp.ui.orders

import android.content.ComponentCallbacks

import org.koin.android.ext.android.getKoin

import com.bratelor.shopifymobileapp.commons.utils.UserAccountUtils

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class UserAccountUtilsProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {
    override fun invoke(): Any? {
        // Both the qualifier and the parameters may be null, and they are handed to the lookup
        // unchanged.
        return callbacks.getKoin().get(UserAccountUtils::class, qualifier, parameters)
    }
}
