package com.bratelor.shopifymobileapp.ui.dashboard.wishlist

/**
 * Implementation of API error listener. Forwards the error to [WishListFragment.handleAPIError].
 */
internal class ApiErrorListener(
    private val wishListFragment: WishListFragment,
) : (Throwable?) -> Unit {
    /**
     * A null throwable is passed on unchanged; handleAPIError decides what it means.
     */
    override fun invoke(it: Throwable?) {
        wishListFragment.handleAPIError(it)
    }
}
