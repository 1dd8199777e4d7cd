/*
 * Forwards each ProductModel it receives straight to the fragment's onQuickAdd, adding no logic of
 * its own.
 */
package com.bratelor.shopifymobileapp.ui.search.searchanise

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class ProductQuickAddHandler(
    private val fragment: SearchaniseFragment
) : (ProductModel) -> Unit {
    override fun invoke(product: ProductModel) {
        fragment.onQuickAdd(product)
    }
}
