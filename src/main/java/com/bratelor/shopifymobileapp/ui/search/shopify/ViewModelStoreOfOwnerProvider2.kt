/*
 * Fetches the owner on each call and returns its ViewModelStore; a producer result that is not a
 * ViewModelStoreOwner throws.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOfOwnerProvider2(private val ownerProducer: () -> Any) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }
}
