/*
 * An adapter callback that passes a product chosen for the cart to the activity; the receiver must
 * be a WishListActivity.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProduct

internal class SetupAdapterAddToCart(private val receiver: Any?) : (AdvancedWishListProduct) -> Unit {
    override fun invoke(product: AdvancedWishListProduct) {
        (receiver as WishListActivity).onProductAddToCart(product)
    }
}
