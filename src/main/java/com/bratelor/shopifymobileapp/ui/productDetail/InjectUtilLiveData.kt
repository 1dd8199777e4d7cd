/*
 * Turns a component plus a Koin qualifier and parameter supplier into a no-argument function
 * yielding UtilLiveData. Each invoke asks the component's Koin container again, so the lookup
 * happens only when called, on first and later calls alike.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import org.koin.core.parameter.ParametersHolder
import android.content.ComponentCallbacks
import com.bratelor.shopifymobileapp.ui.commons.UtilLiveData
import kotlin.jvm.internal.Lambda
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier

// Lazily resolves UtilLiveData from the injection container of the given component.
class InjectUtilLiveData : Lambda<UtilLiveData>, () -> UtilLiveData {
    /**
     * Koin throws when no definition matches this type and qualifier.
     */
    override fun invoke(): UtilLiveData = thisInject.getKoin().get(UtilLiveData::class, qualifier, parameters)

    private val thisInject: ComponentCallbacks

    private val qualifier: Qualifier?

    private val parameters: (() -> ParametersHolder)?

    constructor(thisInject: ComponentCallbacks, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?) : super(0) {
        this.thisInject = thisInject
        this.qualifier = qualifier
        this.parameters = parameters
    }


}
