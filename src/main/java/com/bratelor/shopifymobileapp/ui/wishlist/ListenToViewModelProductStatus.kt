/*
 * Forwards the list of product status models, possibly null, to the activity; the receiver must be
 * a WishListActivity instance.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel

internal class ListenToViewModelProductStatus(private val receiver: Any?) : (ArrayList<AdvancedWishListProductModel>?) -> Unit {
    override fun invoke(list: ArrayList<AdvancedWishListProductModel>?) {
        (receiver as WishListActivity).handleProductStatusResponse(list)
    }
}
