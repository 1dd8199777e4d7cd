package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import e3.d_2
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection

/**
 * Builds the factory for the [WishListViewModel] of the viewModel delegate.
 */
class ViewModelFactoryProvider(
    private val owner: Function0<*>,
    private val qualifier: vb.a_2?,
    private val parameters: Function0<*>?,
    private val scope: xb.i_2?
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // The owner producer must yield a ViewModelStoreOwner; any other result throws
        // ClassCastException when the factory is built.
        val vmStoreOwner = owner() as ViewModelStoreOwner
        // The factory targets WishListViewModel, and the qualifier, parameters and scope may all
        // be null and are forwarded unchanged.
        return d_2.B(
            vmStoreOwner,
            Reflection.getOrCreateKotlinClass(WishListViewModel::class.java),
            qualifier,
            parameters,
            scope
        )
    }
}
