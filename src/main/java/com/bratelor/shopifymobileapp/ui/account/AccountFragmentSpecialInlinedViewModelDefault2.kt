package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.bratelor.shopifymobileapp.ui.orderTracker.OrderTrackerViewModel

import e3.d_2

import kotlin.jvm.internal.Lambda

import vb.a_2

import xb.i_2

// Builds the factory that creates OrderTrackerViewModel for the produced owner
class AccountFragmentSpecialInlinedViewModelDefault2(
  private val owner: Function0<ViewModelStoreOwner>,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?,
  private val scope: i_2?,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

  /**
   * The owner producer is invoked each time a factory is built, so the OrderTrackerViewModel
   * factory always targets the owner current at that call.
   */
  override fun invoke(): ViewModelProvider.Factory = d_2.B(owner.invoke(), OrderTrackerViewModel::class,
      qualifier, parameters, scope)
}
