/*
 * An adapter callback that asks the activity to open the details screen for a product; the
 * receiver must be a WishListActivity.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct

internal class SetupAdapterOpenDetails(private val receiver: Any?) : (AdvancedWishListProduct) -> Unit {
    override fun invoke(product: AdvancedWishListProduct) {
        (receiver as WishListActivity).openProductDetailsScreen(product)
    }
}
