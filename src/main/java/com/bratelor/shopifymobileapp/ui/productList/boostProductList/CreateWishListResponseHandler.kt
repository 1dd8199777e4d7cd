/*
 * Wraps the activity's create-wish-list handler as a one-argument function, passing the possibly
 * null response through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse

internal class CreateWishListResponseHandler(private val activity: BoostProductListActivity) :
    Function1<AdvancedWishListResponse?, Unit> {
    override fun invoke(value: AdvancedWishListResponse?) {
        activity.handleCreateWishListResponse(value)
    }
}
