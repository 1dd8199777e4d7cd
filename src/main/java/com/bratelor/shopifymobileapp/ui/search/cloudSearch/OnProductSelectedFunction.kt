/*
 * Lets the fragment's onProductSelected be passed as a function value, handing each product
 * straight to the fragment.
 */
package com.bratelor.shopifymobileapp.ui.search.cloudSearch

import com.bratelor.shopifymobileapp.data.models.search.cloudSearch.CloudSearchProduct

internal class OnProductSelectedFunction(
    private val fragment: CloudSearchFragment
) : (CloudSearchProduct) -> Unit {
    override fun invoke(product: CloudSearchProduct) {
        fragment.onProductSelected(product)
    }
}
