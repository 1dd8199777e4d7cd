/*
 * Zero-argument function that fetches DownloadItemsContract from the Koin container reached
 * through the component callbacks. It applies the stored qualifier and parameters on every invoke
 * and returns the result typed as Any.
 */
package com.bratelor.shopifymobileapp.ui.splash

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.db.contracts.DownloadItemsContract
import kotlin.jvm.internal.Lambda
import org.koin.core.qualifier.Qualifier

class SplashActivityDownloadItemsContractInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        callbacks.getKoin().get(DownloadItemsContract::class, qualifier, parameters)
}
