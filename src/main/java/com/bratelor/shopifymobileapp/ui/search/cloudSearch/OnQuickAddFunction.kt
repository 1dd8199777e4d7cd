/*
 * Lets the fragment's onQuickAdd be passed as a function value, handing each product straight
 * through.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct

internal class OnQuickAddFunction(
    private val fragment: CloudSearchFragment
) : (CloudSearchProduct) -> Unit {
    override fun invoke(product: CloudSearchProduct) {
        fragment.onQuickAdd(product)
    }
}
