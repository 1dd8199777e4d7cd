/*
 * Gives the implementer the e-mail entered in the subscribe dialog, so it can send the
 * subscription.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.dialogs

interface SubscribeToWishListCallback {
    fun onSubscribe(email: String)
}
