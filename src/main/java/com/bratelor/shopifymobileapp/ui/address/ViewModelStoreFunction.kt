/*
 * Calls the owner producer on each invoke and returns its ViewModelStore. The produced object must
 * be a ViewModelStoreOwner, or the cast throws.
 */
package com.bratelor.shopifymobileapp.ui.address

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreFunction(
  private val ownerProducer: () -> Any?,
) : () -> ViewModelStore {
  override fun invoke(): ViewModelStore = (ownerProducer() as ViewModelStoreOwner).viewModelStore
}
