/*
 * Function object that hands the list of `AdvancedWishListProductModel` entries to the activity's
 * `handleWishListProductsStatusResponse` unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productDetail

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel

class WishListProductsStatusHandler(private val receiver: ProductDetailActivity): (ArrayList<AdvancedWishListProductModel>) -> Unit {
    override fun invoke(list: ArrayList<AdvancedWishListProductModel>) {
        receiver.handleWishListProductsStatusResponse(list)
    }
}
