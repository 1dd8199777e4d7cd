/*
 * Names the list and the email address that receives its updates, with the customer and the shop.
 * The same body is used both to subscribe and to unsubscribe.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to subscribe to or unsubscribe from a wish list
 */
class SubscribeToWishList {
    @field:SerializedName("customer_id")
    var customerId: String? = null

    @field:SerializedName("wishlist_id")
    var wishListId: String? = null

    @field:SerializedName("email")
    var email: String? = null

    @field:SerializedName("shop")
    var shop: String? = null
}
