package com.bratelor.shopifymobileapp.ui.account

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import e3.d_2

import kotlin.jvm.internal.Lambda

import vb.a_2

import xb.i_2

// Builds the factory that creates AccountViewModel for the produced owner
class AccountFragmentSpecialInlinedViewModelDefault5(
  private val owner: Function0<ViewModelStoreOwner>,
  private val qualifier: a_2?,
  private val parameters: Function0<*>?,
  private val scope: i_2?,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {

  /**
   * The owner is produced at call time, so the AccountViewModel factory is bound to whichever
   * owner the producer returns then.
   */
  override fun invoke(): ViewModelProvider.Factory = d_2.B(owner.invoke(), AccountViewModel::class,
      qualifier, parameters, scope)
}
