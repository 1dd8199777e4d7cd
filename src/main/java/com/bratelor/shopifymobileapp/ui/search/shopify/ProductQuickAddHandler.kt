/*
 * Forwards a quick-add request for a product model to the fragment's onQuickAdd as a plain
 * function value.
 */
package com.bratelor.shopifymobileapp.ui.search.shopify

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class ProductQuickAddHandler(private val fragment: ShopifySearchFragment) :
    (ProductModel) -> Unit {
    override fun invoke(product: ProductModel) {
        fragment.onQuickAdd(product)
    }

}
