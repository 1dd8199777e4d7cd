/*
 * Yields the captured Fragment unchanged, acting as the owner producer for another view-model
 * lookup.
 */
package com.bratelor.shopifymobileapp.ui.account

import androidx.fragment.app.Fragment

import kotlin.jvm.internal.Lambda

class AccountFragmentSpecialInlinedViewModelDefault4(
  private val thisViewModel: Fragment,
) : Lambda<Fragment>(0), Function0<Fragment> {

  override fun invoke(): Fragment = thisViewModel
}
