package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse

/**
 * Implementation of add to wish list (invokes the response handler when the function value is invoked)
 */
internal class AddToWishListListener(
    private val wishListFragment: WishListFragment,
) : (AdvancedWishListResponse?) -> Unit {
    /**
     * Forwards the add response, including null, to handleAddToWishListResponse without checking
     * it.
     */
    override fun invoke(response: AdvancedWishListResponse?) {
        wishListFragment.handleAddToWishListResponse(response)
    }
}
