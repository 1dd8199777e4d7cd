/*
 * Wraps a ViewModelStoreOwner with Koin lookup settings as a no-argument function that returns a
 * ViewModelProvider.Factory for WishListViewModel from the wishlist package. Nothing is built
 * until invoke, and each invoke builds a fresh factory from the stored values.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import org.koin.core.parameter.ParametersHolder
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import kotlin.jvm.internal.Lambda
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Supplies the factory that creates WishListViewModel for the given owner.
class WishListViewModelFactoryProvider : Lambda<ViewModelProvider.Factory>, () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(owner, WishListViewModel::class, qualifier, parameters, scope = scope)

    private val owner: ViewModelStoreOwner

    private val qualifier: Qualifier?

    private val parameters: (() -> ParametersHolder)?

    private val scope: Scope

    /**
     * super(0) records zero arity for the Lambda base; qualifier and parameters may be null, scope
     * may not.
     */
    constructor(owner: ViewModelStoreOwner, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?, scope: Scope) : super(0) {
        this.owner = owner
        this.qualifier = qualifier
        this.parameters = parameters
        this.scope = scope
    }


}
