/*
 * Builds a Koin view-model factory for ProductDetailsViewModel, bound to the owner the producer
 * returns and to the given qualifier, parameters and Koin scope.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.productDetail.ProductDetailsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class ProductDetailsViewModelFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is obtained only when a factory is requested, not at construction, so an owner
        // produced lazily is read at that later point.
        val ownerValue = owner()
        return getViewModelFactory(ownerValue, ProductDetailsViewModel::class, qualifier, parameters, scope = scope)
    }
}
