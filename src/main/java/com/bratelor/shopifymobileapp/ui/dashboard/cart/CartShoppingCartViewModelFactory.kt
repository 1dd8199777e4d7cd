package com.bratelor.shopifymobileapp.ui.dashboard.cart

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.cart.ShoppingCartViewModel
import e3.d_2
import vb.a_2
import xb.i_2

class CartShoppingCartViewModelFactory(
    private val owner: () -> Any?,
    private val qualifier: a_2?,
    private val parameters: (() -> Any?)?,
    private val scope: i_2?
) : () -> ViewModelProvider.Factory {
    override fun invoke() : ViewModelProvider.Factory {
        // The cast throws ClassCastException if the owner is not a ViewModelStoreOwner, so the
        // owner lambda must return one.
        val owner = this.owner.invoke() as ViewModelStoreOwner

        return d_2.B(owner, ShoppingCartViewModel::class, qualifier, parameters, scope)
    }
}
