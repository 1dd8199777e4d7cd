/*
 * Defers building the ViewModelProvider.Factory that lets Koin create ShoppingCartViewModel for
 * the given owner, resolving it within the supplied scope with the optional qualifier and
 * parameters.
 */
package com.bratelor.shopifymobileapp.ui.cart

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/** Creates the factory that builds [ShoppingCartViewModel] for [owner]. */
class ShoppingCartActivityViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope,
) : () -> ViewModelProvider.Factory? {
    /**
     * Each invoke returns a newly built factory object; it creates the view model only when a
     * ViewModelProvider asks it to.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(
            owner,
            ShoppingCartViewModel::class,
            qualifier,
            parameters,
            scope = scope
        )
    }
}
