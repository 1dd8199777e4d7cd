/*
 * Builds a Koin view-model factory for SearchViewModel, bound to the owner the producer returns
 * and to the given qualifier, parameters and Koin scope.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SearchViewModelFactoryProvider(
    private val owner: () -> ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The owner is obtained only when a factory is requested, so an owner produced lazily is
        // read at that point rather than at construction.
        val ownerValue = owner()
        return getViewModelFactory(ownerValue, SearchViewModel::class, qualifier, parameters, scope = scope)
    }
}
