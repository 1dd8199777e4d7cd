/*
 * Wraps the activity's add-to-wish-list handler as a one-argument function, passing the possibly
 * null response through unchanged.
 */
package com.bratelor.shopifymobileapp.ui.productList.boostProductList

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse

internal class AddToWishListResponseHandler(private val activity: BoostProductListActivity) :
    Function1<AdvancedWishListResponse?, Unit> {
    override fun invoke(value: AdvancedWishListResponse?) {
        activity.handleAddToWishListResponse(value)
    }
}
