/*
 * An adapter callback that passes a wish-listed product and its adapter position to the activity;
 * the receiver must be a WishListActivity.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct

internal class SetupAdapterWishListed(private val receiver: Any?) : (AdvancedWishListProduct, Int) -> Unit {
    override fun invoke(product: AdvancedWishListProduct, position: Int) {
        (receiver as WishListActivity).onProductWishListed(product, position)
    }
}
