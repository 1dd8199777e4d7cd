/*
 * Gives the ViewModelStore of the owner produced at call time, so the AccountViewModel is cached
 * in and cleared with that owner.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.jvm.internal.Lambda

class AccountFragmentSpecialInlinedViewModelDefault6(
  private val ownerProducer: Function0<ViewModelStoreOwner>,
) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

  override fun invoke(): ViewModelStore = ownerProducer.invoke().viewModelStore
}
