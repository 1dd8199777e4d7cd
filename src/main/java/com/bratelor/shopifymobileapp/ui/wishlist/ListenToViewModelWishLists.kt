/*
 * Forwards the list of wish lists, possibly null, to the activity's handler; the receiver must be
 * a WishListActivity.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel

internal class ListenToViewModelWishLists(private val receiver: Any?) : (ArrayList<AdvancedWishListModel>?) -> Unit {
    override fun invoke(list: ArrayList<AdvancedWishListModel>?) {
        (receiver as WishListActivity).handleWishListsResponse(list)
    }
}
