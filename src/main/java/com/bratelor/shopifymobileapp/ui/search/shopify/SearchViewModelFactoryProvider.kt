/*
 * Builds a Koin factory for SearchViewModel on each invoke, using the stored qualifier, parameters
 * and scope. The owner is fetched lazily and cast, so it must be a ViewModelStoreOwner when the
 * factory is requested, or the cast throws.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.search.SearchViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class SearchViewModelFactoryProvider(
    private val owner: () -> Any,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(
            owner() as ViewModelStoreOwner,
            SearchViewModel::class,
            qualifier,
            parameters,
            scope = scope
        )
    }
}
