/*
 * Hides the fragment's loader; its body matches hideLoaderAfterDelete exactly.
 */
package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

internal suspend fun WishListFragment.hideLoaderAfterDeleteRetry() {
    mLoader.hide()
}
