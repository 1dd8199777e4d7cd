/*
 * Returns the same Fragment it was built with on every call.
 */
package com.bratelor.shopifymobileapp.ui.address

import androidx.fragment.app.Fragment

class FragmentProviderFunction(
  private val fragment: Fragment,
) : () -> Fragment {
  override fun invoke(): Fragment = fragment
}
