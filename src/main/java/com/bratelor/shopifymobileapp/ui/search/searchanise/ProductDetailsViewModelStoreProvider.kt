/*
 * Supplies the ViewModelStore of whatever owner the producer returns, calling the producer again
 * on each call.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ProductDetailsViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
