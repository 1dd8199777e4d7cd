/*
 * Gives the ViewModelStore of whatever owner the producer returns, calling the producer again on
 * each invoke.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ProductDetailsOwnerStore(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
