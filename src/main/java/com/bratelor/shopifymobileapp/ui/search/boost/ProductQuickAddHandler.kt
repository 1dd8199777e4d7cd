/*
 * Forwards a product chosen for quick add to the fragment's onQuickAdd.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class ProductQuickAddHandler(private val fragment: BoostSearchFragment) :
    (ProductModel) -> Unit {
    override fun invoke(product: ProductModel) =
        fragment.onQuickAdd(product)
}
