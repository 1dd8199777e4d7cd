package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse

/**
 * Implementation of delete from wish list (invokes the response handler when the function value is invoked)
 */
internal class DeleteFromWishListListener(
    private val wishListFragment: WishListFragment,
) : (AdvancedWishListResponse?) -> Unit {
    /**
     * Forwards the delete response, including null, to handleDeleteFromWishListResponse without
     * checking it.
     */
    override fun invoke(response: AdvancedWishListResponse?) {
        wishListFragment.handleDeleteFromWishListResponse(response)
    }
}
