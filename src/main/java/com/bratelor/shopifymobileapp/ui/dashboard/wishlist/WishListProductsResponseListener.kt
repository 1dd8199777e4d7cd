package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts

/**
 * Implementation of wish list products (invokes the response handler when the function value is invoked)
 */
internal class WishListProductsResponseListener(
    private val wishListFragment: WishListFragment,
) : (AdvancedWishListProducts?) -> Unit {
    /**
     * Forwards the products response, including null, to handleWishListProductsResponse without
     * checking it.
     */
    override fun invoke(response: AdvancedWishListProducts?) {
        wishListFragment.handleWishListProductsResponse(response)
    }
}
