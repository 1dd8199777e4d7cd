package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct

/**
 * Implementation of open product details listener (passes the product to [WishListFragment.openProductDetailsScreen])
 */
internal class OpenProductDetailsListener(
    private val wishListFragment: WishListFragment,
) : (AdvancedWishListProduct) -> Unit {
    /**
     * The tapped product is passed unchanged to openProductDetailsScreen.
     */
    override fun invoke(listener: AdvancedWishListProduct) {
        wishListFragment.openProductDetailsScreen(listener)
    }
}
