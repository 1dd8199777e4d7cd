/*
 * Builds a Koin view model factory for ProductDetailsViewModel from the stored qualifier,
 * parameters and scope. The owner supplier is called only when this provider is invoked, not when
 * it is constructed.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import org.koin.core.scope.Scope

internal class ProductDetailsFactoryProvider(
    private val ownerProvider: () -> Any?,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The supplier must return a ViewModelStoreOwner, such as a fragment. Any other value, or
        // null, makes this cast throw at call time.
        val owner = ownerProvider() as ViewModelStoreOwner
        return getViewModelFactory(owner, ProductDetailsViewModel::class, qualifier, parameters, scope = scope)
    }
}
