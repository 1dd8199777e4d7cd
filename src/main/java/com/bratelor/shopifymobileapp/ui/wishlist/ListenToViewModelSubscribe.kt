/*
 * Forwards a wish-list subscription response, possibly null, to the activity; the receiver must be
 * a WishListActivity instance.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse

internal class ListenToViewModelSubscribe(private val receiver: Any?) : (AdvancedWishListResponse?) -> Unit {
    override fun invoke(response: AdvancedWishListResponse?) {
        (receiver as WishListActivity).handleSubscribeToWishlistResponse(response)
    }
}
