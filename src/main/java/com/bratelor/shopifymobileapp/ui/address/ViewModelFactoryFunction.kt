/*
 * Builds, on demand, the Koin ViewModelProvider.Factory for AddressViewModel. The owner is fetched
 * only when the function is invoked, so it can be resolved lazily. The qualifier, parameters and
 * scope are passed through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.address

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bratelor.shopifymobileapp.ui.address.liveData.AddressViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Builds the factory that creates the AddressViewModel for the produced owner.
class ViewModelFactoryFunction(
  private val owner: () -> Any?,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
  private val scope: Scope,
) : () -> ViewModelProvider.Factory {
  override fun invoke(): ViewModelProvider.Factory {
    // The producer's result must implement ViewModelStoreOwner. Anything else, including null,
    // fails here with a cast exception.
    val vmOwner = owner() as ViewModelStoreOwner
    return getViewModelFactory(vmOwner, AddressViewModel::class, qualifier, parameters, scope = scope)
  }
}
