package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct

/**
 * Implementation of product wish listed listener (passes the product and its position to [WishListFragment.onProductWishListed])
 */
internal class ProductWishListedListener(
    private val wishListFragment: WishListFragment,
) : (AdvancedWishListProduct, Int) -> Unit {
    override fun invoke(
        model: AdvancedWishListProduct,
        position: Int,
    ) {
        // The position is passed so the fragment can update that row of the list.
        wishListFragment.onProductWishListed(model, position)
    }
}
