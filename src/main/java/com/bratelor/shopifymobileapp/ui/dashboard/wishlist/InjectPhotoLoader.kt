package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import bb.d0_2
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Lazily resolves the [PhotoLoader] for the given component.
 */
class InjectPhotoLoader(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: vb.a_2?,
    private val parameters: Function0<*>?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The lookup is keyed by the PhotoLoader class; the result is returned as Any?, so callers
     * must cast it themselves.
     */
    override fun invoke(): Any? = d0_2.g(callbacks).a(this.parameters, Reflection.getOrCreateKotlinClass(PhotoLoader::class.java), this.qualifier)
}
