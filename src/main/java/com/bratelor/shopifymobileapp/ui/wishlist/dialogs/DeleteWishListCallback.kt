/*
 * Called by the delete dialog once the user confirms, so the implementer sends the deletion.
 */
package com.bratelor.shopifymobileapp.ui.wishlist.dialogs

interface DeleteWishListCallback {
    fun onDelete()
}
