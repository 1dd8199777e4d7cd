/*
 * Works like ThisFragmentProvider: it returns the fragment it was given on every call.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import androidx.fragment.app.Fragment

class ThisFragmentProvider2(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
