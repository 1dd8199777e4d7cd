package com.bratelor.shopifymobileapp.ui.splash

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.db.contracts.DownloadItemsContract
import kotlin.jvm.internal.Lambda
import vb.a_2

/**
 * Lazily resolves DownloadItemsContract from the container reached through the component
 * callbacks, with the given qualifier and parameters.
 */
class SplashActivityDownloadItemsContractInjector(
    private val callbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val parameters: Function0<*>?
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any =
        d0_2.g(callbacks)
            .a(parameters, DownloadItemsContract::class, qualifier)
}
