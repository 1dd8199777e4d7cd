/*
 * Like DeleteProductFromWishListHideLoader2, run() only hides the activity's loader.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

internal class DeleteProductFromWishListHideLoader3(private val activity: WishListActivity) {
    fun run() {
        activity.mLoader.hide()
    }
}
