package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Builds a ViewModelProvider.Factory for WishListViewModel; qualifier, parameters and scope may
 * each be null and are passed through unchanged to getViewModelFactory.
 */
class BoostProductListWishListFactoryProvider(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: ParametersDefinition?, private val scope: Scope) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke() : ViewModelProvider.Factory {
        return getViewModelFactory(owner, WishListViewModel::class, qualifier, parameters, scope = scope)
    }
}
