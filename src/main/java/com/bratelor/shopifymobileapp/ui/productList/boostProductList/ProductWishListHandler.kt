/*
 * Wraps the activity's wish-list handler as a three-argument function, passing the product,
 * Boolean flag and int through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.repository.models.local.ProductModel

internal class ProductWishListHandler(private val activity: BoostProductListActivity) :
    Function3<ProductModel, Boolean, Int, Unit> {
    override fun invoke(p1: ProductModel, p2: Boolean, p3: Int) {
        activity.onProductWishListed(p1, p2, p3)
    }
}
