package com.bratelor.shopifymobileapp.ui.productList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import qualifier.Qualifier
import scope.KoinScope
import viewmodel.createViewModelFactory
import kotlin.jvm.internal.Lambda

/**
 * Builds a Koin factory for WishListViewModel within the given scope, with the same wiring as the
 * ProductListViewModel factory.
 */
class WishListViewModelFactoryProvider(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?,
    private val scope: KoinScope
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    public override fun invoke(): ViewModelProvider.Factory {
        // The class passed here must match the Koin definition for WishListViewModel.
        return owner.createViewModelFactory(WishListViewModel::class, qualifier, parameters, scope)
    }
}
