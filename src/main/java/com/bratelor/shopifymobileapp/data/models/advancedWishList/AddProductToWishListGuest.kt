/*
 * Uses the same six keys as the customer body. For a guest, uuid identifies the guest wish list,
 * the same value a write reply returns as uuid in AdvancedWishListResponseData.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for adding or removing a product of a guest wish list
 */
class AddProductToWishListGuest {
    @field:SerializedName("customer_id")
    var customerId: String? = null

    @field:SerializedName("product_id")
    var productId: String? = null

    @field:SerializedName("variant_id")
    var variantId: String? = null

    @field:SerializedName("shop")
    var shop: String? = null

    @field:SerializedName("uuid")
    var uuid: String? = null

    @field:SerializedName("wishlist_ids")
    var wishListIds: ArrayList<String>? = null
}
