/*
 * Sends the guest list's uuid with a customer id and the shop, so the guest's saved products can
 * move to that customer.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to move a guest wish list to a customer
 */
class AdvancedWishListSyncProducts {
    @field:SerializedName("customer_id")
    var customerId: String? = null

    @field:SerializedName("shop")
    var shop: String? = null

    @field:SerializedName("uuid")
    var uuid: String? = null
}
