/*
 * Builds a Koin view-model factory for ShoppingCartViewModel when invoked, taking the store owner
 * lazily from the owner function and passing the qualifier, parameters and scope on to
 * getViewModelFactory.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

class CartShoppingCartViewModelFactory(
    private val owner: () -> Any?,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke() : ViewModelProvider.Factory {
        // The cast throws ClassCastException if the supplier returns anything that is not a
        // ViewModelStoreOwner, including null.
        val owner = this.owner.invoke() as ViewModelStoreOwner

        return getViewModelFactory(owner, ShoppingCartViewModel::class, qualifier, parameters, scope = scope)
    }
}
