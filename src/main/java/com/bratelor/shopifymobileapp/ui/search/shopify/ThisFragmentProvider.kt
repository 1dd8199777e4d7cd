/*
 * Returns the fragment it was built with, as a function that supplies a Fragment.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import androidx.fragment.app.Fragment

class ThisFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
