/*
 * Wraps the fragment's onProductSelected as a function value, so product selections can be handed
 * to it directly.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class ProductSelectedHandler(private val fragment: ShopifySearchFragment) :
    (ProductModel) -> Unit {

    override fun invoke(product: ProductModel) {
        fragment.onProductSelected(product)
    }
}
