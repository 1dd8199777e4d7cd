package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself as the owner for its view model.
 */
class FragmentProvider(
    private val fragment: Fragment
) : Lambda<Fragment>(0), Function0<Fragment> {

    /**
     * The same fragment instance is returned on every call, so the view model is scoped to this
     * fragment.
     */
    override fun invoke(): Fragment = fragment
}
