/*
 * Wraps the activity's quick-add handler as a one-argument function, passing the product through
 * unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class QuickAddProductHandler(private val activity: BoostProductListActivity) :
    Function1<ProductModel, Unit> {
    override fun invoke(value: ProductModel) {
        activity.onQuickAdd(value)
    }
}
