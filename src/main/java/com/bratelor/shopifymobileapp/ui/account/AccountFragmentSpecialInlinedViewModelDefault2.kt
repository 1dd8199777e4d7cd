/*
 * Creates a ViewModelProvider.Factory that makes OrderTrackerViewModel through Koin, using the
 * given qualifier, parameters and scope. The owner is a producer, not a fixed object, so it is
 * resolved only when the factory is requested, for example after the fragment is attached.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory

import kotlin.jvm.internal.Lambda

import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersDefinition

import org.koin.core.scope.Scope

// Builds the factory that creates OrderTrackerViewModel for the produced owner
class AccountFragmentSpecialInlinedViewModelDefault2(
  private val owner: Function0<ViewModelStoreOwner>,
  private val qualifier: Qualifier?,
  private val parameters: ParametersDefinition?,
  private val scope: Scope,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

  /**
   * owner.invoke() runs on every call, so each factory is tied to whatever owner the producer
   * returns at that moment.
   */
  override fun invoke(): ViewModelProvider.Factory = getViewModelFactory(owner.invoke(), OrderTrackerViewModel::class,
      qualifier, parameters, scope = scope)
}
