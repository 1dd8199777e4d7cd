/*
 * Wraps the activity's product-selected handler as a one-argument function, passing the product
 * through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class ProductSelectionHandler(private val activity: BoostProductListActivity) :
    Function1<ProductModel, Unit> {
    override fun invoke(value: ProductModel) {
        activity.onProductSelected(value)
    }
}
