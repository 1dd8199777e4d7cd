/*
 * Forwards a product the user selected to the fragment's onProductSelected.
 */
package com.bratelor.shopifymobileapp.ui.search.boost

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class ProductSelectedHandler(private val fragment: BoostSearchFragment) :
    (ProductModel) -> Unit {
    override fun invoke(product: ProductModel) =
        fragment.onProductSelected(product)
}
