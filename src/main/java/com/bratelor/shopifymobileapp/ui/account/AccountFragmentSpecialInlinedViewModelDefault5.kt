/*
 * Builds the Koin-backed ViewModelProvider.Factory that creates AccountViewModel, forwarding
 * qualifier, parameters and scope. The owner comes from a producer, so which store owner is used
 * is decided only when the factory is needed.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

import kotlin.jvm.internal.Lambda

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

import org.koin.core.scope.Scope

// Builds the factory that creates AccountViewModel for the produced owner
class AccountFragmentSpecialInlinedViewModelDefault5(
  private val owner: Function0<ViewModelStoreOwner>,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
  private val scope: Scope,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

  /**
   * Calling owner.invoke() here, not at construction, means the owner may safely be produced later
   * in the fragment's lifecycle.
   */
  override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(owner.invoke(), AccountViewModel::class,
      qualifier, parameters, scope = scope)
}
