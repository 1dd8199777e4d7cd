/*
 * Gets a PhotoLoader from the Koin container reachable through the given component callbacks,
 * using an optional qualifier and parameters. Each invoke asks Koin again, so whether the same
 * instance comes back depends on how that definition is registered.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PhotoLoaderInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val function0: ParametersDefinition?
) : Function0<PhotoLoader> {
    override fun invoke(): PhotoLoader =
        componentCallbacks.getKoin().get(
            PhotoLoader::class,
            qualifier,
            function0
        )
}
