package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListModel

import java.util.ArrayList

/**
 * Implementation of wish lists (invokes the response handler when the function value is invoked)
 */
internal class WishListsResponseListener(
    private val wishListFragment: WishListFragment,
) : (ArrayList<AdvancedWishListModel>?) -> Unit {
    /**
     * A null response is forwarded as is, so handleWishListsResponse must handle the null case
     * itself.
     */
    override fun invoke(response: ArrayList<AdvancedWishListModel>?) {
        wishListFragment.handleWishListsResponse(response)
    }
}
