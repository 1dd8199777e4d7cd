/*
 * Forwards an API error, possibly null, to the activity's error handler.
 */
package com.bratelor.shopifymobileapp.ui.wishlist

internal class ListenToViewModelApiError(private val receiver: Any?) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        (receiver as WishListActivity).handleAPIError(e)
    }
}
