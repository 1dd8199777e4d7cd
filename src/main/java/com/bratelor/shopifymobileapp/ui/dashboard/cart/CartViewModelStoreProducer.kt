/*
 * Produces the view-model store of whatever ownerProducer returns, casting it on each call; a
 * result that is not a ViewModelStoreOwner throws.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.cart

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class CartViewModelStoreProducer(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke() : ViewModelStore {
        val owner = ownerProducer.invoke() as ViewModelStoreOwner

        return owner.viewModelStore

    }
}
