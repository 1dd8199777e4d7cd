/*
 * Hides the fragment's loader, as a suspend extension callable from coroutines.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

internal suspend fun WishListFragment.hideLoaderAfterDelete() {
    mLoader.hide()
}
