/*
 * Returns the ViewModelStore of whatever the supplier yields at call time. The cast throws unless
 * that value is a ViewModelStoreOwner.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(private val ownerProducer: () -> Any?) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore =
        (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
