/*
 * Supplies a ProgressUtil resolved through Koin from the given component, with the optional
 * qualifier and parameter producer, resolving again on every call.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.commons.utils.ProgressUtil
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ProgressUtilProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> ProgressUtil {
    override fun invoke(): ProgressUtil {
        return callbacks.get<ProgressUtil>(qualifier, parameters)
    }
}
