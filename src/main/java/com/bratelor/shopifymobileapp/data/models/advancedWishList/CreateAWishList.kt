/*
 * Carries only the owner, the new list's name and the shop; there is no id, because the list does
 * not exist yet.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to create a named wish list
 */
class CreateAWishList {
    @field:SerializedName("customer_id")
    var customerId: String? = null

    @field:SerializedName("name")
    var name: String? = null

    @field:SerializedName("shop")
    var shop: String? = null
}
