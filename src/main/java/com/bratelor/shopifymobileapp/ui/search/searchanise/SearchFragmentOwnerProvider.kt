/*
 * Returns the fragment given at construction on every call, as a function object.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import androidx.fragment.app.Fragment

class SearchFragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
