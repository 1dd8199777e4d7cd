/*
 * Hands back the same fragment it was built with on every call.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import androidx.fragment.app.Fragment

internal class FragmentOwnerProviderSecond(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment =
        fragment
}
