/*
 * Forwards each loading flag unchanged to the fragment's handleLoader as a function value.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

internal class HandleLoaderFunction(
    private val fragment: CloudSearchFragment
) : (Boolean) -> Unit {
    override fun invoke(loading: Boolean) {
        fragment.handleLoader(loading)
    }
}
