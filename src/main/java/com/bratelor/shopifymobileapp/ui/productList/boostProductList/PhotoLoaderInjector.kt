package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import android.content.ComponentCallbacks
import bb.d0_2
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import vb.a_2

class PhotoLoaderInjector(
    private val componentCallbacks: ComponentCallbacks,
    private val qualifier: a_2?,
    private val function0: Function0<Any>?
) : Function0<PhotoLoader> {
    /**
     * Resolves PhotoLoader from the container tied to componentCallbacks, using the optional
     * qualifier and the optional function0 argument.
     */
    override fun invoke(): PhotoLoader =
        d0_2.g(componentCallbacks).a(
            function0,
            PhotoLoader::class,
            qualifier
        )
}
