package com.bratelor.shopifymobileapp.ui.productList.others

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.wishlist.WishListViewModel
import e3.d_2
import kotlin.jvm.internal.Lambda
import vb.a_2
import xb.i_2

/**
 * Builds a ViewModelProvider.Factory for WishListViewModel; null qualifier, parameters and scope
 * are passed through unchanged to d_2.B.
 */
class WishListViewModelFactoryProvider(private val owner: ViewModelStoreOwner, private val qualifier: a_2?, private val parameters: Function0<*>?, private val scope: i_2?) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke() : ViewModelProvider.Factory {
        return d_2.B(owner, WishListViewModel::class, qualifier, parameters, scope)
    }
}
