/*
 * Produces the factory that creates WishListViewModel through Koin. On each invocation it asks the
 * owner producer for the current owner and treats it as a ViewModelStoreOwner. It then hands that
 * owner to Koin's getViewModelFactory together with the qualifier, parameters and scope. The owner
 * is fetched at call time rather than at construction.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/**
 * Builds the factory for the [WishListViewModel] of the viewModel delegate.
 */
class ViewModelFactoryProvider(
    private val owner: Function0<*>,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The producer is untyped, so a result that is not a ViewModelStoreOwner throws
        // ClassCastException here.
        val vmStoreOwner = owner() as ViewModelStoreOwner
        // Scope is passed by name; qualifier and parameters may be null and go through unchanged.
        return getViewModelFactory(
            vmStoreOwner,
            WishListViewModel::class,
            qualifier,
            parameters,
            scope = scope
        )
    }
}
