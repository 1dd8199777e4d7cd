package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse

/**
 * Implementation of subscribe to wish list (invokes the response handler when the function value is invoked)
 */
internal class SubscribeToWishListListener(
    private val wishListFragment: WishListFragment,
) : (AdvancedWishListResponse?) -> Unit {
    /**
     * Forwards the subscribe response, including null, to handleSubscribeToWishListResponse
     * without checking it.
     */
    override fun invoke(response: AdvancedWishListResponse?) {
        wishListFragment.handleSubscribeToWishListResponse(response)
    }
}
