package com.bratelor.shopifymobileapp.ui.address

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import e3.d_2
import vb.a_2
import xb.i_2

// Builds the factory that creates the AddressViewModel for the produced owner.
class ViewModelFactoryFunction(
  private val owner: () -> Any?,
  private val qualifier: a_2?,
  private val parameters: (() -> Any?)?,
  private val scope: i_2?,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // The cast throws ClassCastException if the producer returns anything that is not a
    // ViewModelStoreOwner.
    val vmOwner = owner() as ViewModelStoreOwner
    return d_2.B(vmOwner, AddressViewModel::class, qualifier, parameters, scope)
  }
}
