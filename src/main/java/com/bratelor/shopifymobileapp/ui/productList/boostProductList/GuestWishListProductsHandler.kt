/*
 * Wraps the activity's guest wish-list products handler as a one-argument function, passing the
 * possibly null products value through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts

internal class GuestWishListProductsHandler(private val activity: BoostProductListActivity) :
    Function1<AdvancedWishListProducts?, Unit> {
    override fun invoke(value: AdvancedWishListProducts?) {
        activity.handleGuestWishListProductsResponse(value)
    }
}
