/*
 * Resolves a PhotoLoader from the Koin container reached through the given component callbacks,
 * each time it is invoked, so it can act as the initializer of a lazy property.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition
import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Lazily resolves the [PhotoLoader] for the given component.
 */
class InjectPhotoLoader(
    private val callbacks: android.content.ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * The result is typed Any?, so the caller must cast it; qualifier and parameters may be null
     * and go unchanged to Koin's get.
     */
    override fun invoke(): Any? = callbacks.getKoin().get(Reflection.getOrCreateKotlinClass(PhotoLoader::class.java), this.qualifier, this.parameters)
}
