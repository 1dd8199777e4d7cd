/*
 * Builds a Koin view model factory for SearchViewModel from the stored qualifier, parameters and
 * scope. The owner supplier is called only when this provider is invoked.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.search.SearchViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

import org.koin.core.scope.Scope

internal class SearchFactoryProvider(
    private val ownerProvider: () -> Any?,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The supplier must return a ViewModelStoreOwner. Null or any other type makes this cast
        // throw when the factory is requested.
        val owner = ownerProvider() as ViewModelStoreOwner
        return getViewModelFactory(owner, SearchViewModel::class, qualifier, parameters, scope = scope)
    }
}
