/*
 * Looks up a UtilLiveData instance in Koin through the get extension on the given
 * ComponentCallbacks, with the optional qualifier and parameters. No lookup happens at
 * construction; each invoke performs a fresh get call.
 */
package com.bratelor.shopifymobileapp.ui.dashboard

import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import org.koin.android.ext.android.get
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class DashboardInjectUtilLiveData(private val thisInject: ComponentCallbacks, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?) : Function0<UtilLiveData> {
    override fun invoke(): UtilLiveData = with(thisInject) { get(qualifier, parameters) }
}
