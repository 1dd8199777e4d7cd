/*
 * Forwards the fetched wish-list products, possibly null, to the activity's handler; the receiver
 * must be a WishListActivity instance.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

import com.bratelor.shopifymobileapp.data.models.advancedWishList.AdvancedWishListProducts

internal class ListenToViewModelWishListProducts(private val receiver: Any?) : (AdvancedWishListProducts?) -> Unit {
    override fun invoke(products: AdvancedWishListProducts?) {
        (receiver as WishListActivity).handleWishListProductsResponse(products)
    }
}
