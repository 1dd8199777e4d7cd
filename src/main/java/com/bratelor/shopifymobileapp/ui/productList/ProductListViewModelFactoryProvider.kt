package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import qualifier.Qualifier
import scope.KoinScope
import viewmodel.createViewModelFactory
import kotlin.jvm.internal.Lambda

/**
 * Builds the ViewModel factory for ProductListViewModel through Koin. The qualifier and parameters
 * are passed through unchanged to pick the definition.
 */
class ProductListViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?,
    private val scope: KoinScope
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // The owner decides which store receives the ViewModel.
        return owner.createViewModelFactory(ProductListViewModel::class, qualifier, parameters, scope)
    }
}
