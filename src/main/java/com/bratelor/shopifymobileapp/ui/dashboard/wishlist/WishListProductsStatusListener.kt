package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProductModel

import java.util.ArrayList

/**
 * Implementation of wish list products status (invokes the response handler when the function value is invoked)
 */
internal class WishListProductsStatusListener(
    private val wishListFragment: WishListFragment,
) : (ArrayList<AdvancedWishListProductModel>?) -> Unit {
    /**
     * Forwards the status list, including null or empty, to handleWishListProductsStatusResponse
     * unchanged.
     */
    override fun invoke(response: ArrayList<AdvancedWishListProductModel>?) {
        wishListFragment.handleWishListProductsStatusResponse(response)
    }
}
