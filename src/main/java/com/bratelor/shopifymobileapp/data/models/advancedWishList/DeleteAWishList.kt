/*
 * Identifies the list by wishlist_id together with its owner's customer_id and the shop. All three
 * start null until the caller sets them.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to delete a wish list
 */
class DeleteAWishList {
    @field:SerializedName("customer_id")
    var customerId: String? = null

    @field:SerializedName("wishlist_id")
    var wishListId: String? = null

    @field:SerializedName("shop")
    var shop: String? = null
}
