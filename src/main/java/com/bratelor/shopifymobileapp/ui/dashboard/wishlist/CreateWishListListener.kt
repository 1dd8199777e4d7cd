package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListResponse

/**
 * Implementation of create wish list (invokes the response handler when the function value is invoked)
 */
internal class CreateWishListListener(
    private val wishListFragment: WishListFragment,
) : (AdvancedWishListResponse?) -> Unit {
    /**
     * Forwards the create response, including null, to handleCreateWishListResponse without
     * checking it.
     */
    override fun invoke(response: AdvancedWishListResponse?) {
        wishListFragment.handleCreateWishListResponse(response)
    }
}
