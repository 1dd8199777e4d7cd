/*
 * Provides a PhotoLoader from Koin through a Function0, so the lookup happens only when invoked.
 * Its declared result type is nullable, and qualifier and parameters go unchanged into the get
 * call.
 */
package com.bratelor.shopifymobileapp.ui.cart.adapters

import com.bratelor.shopifymobileapp.commons.photoLoader.PhotoLoader
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PhotoLoaderInjection(
    val thisInject: KoinComponent,
    val qualifier: Qualifier?,
    val parameters: ParametersDefinition?
) : Function0<PhotoLoader?> {
    
    override fun invoke(): PhotoLoader? {
        // Scoped components resolve from their own scope, others from the root scope
        val scopeOwner = if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope
        // Each invoke performs a fresh lookup, and nothing is cached in this class.
        return scopeOwner.get(
            parameters = parameters,
            clazz = PhotoLoader::class,
            qualifier = qualifier
        )
    }
    
}
