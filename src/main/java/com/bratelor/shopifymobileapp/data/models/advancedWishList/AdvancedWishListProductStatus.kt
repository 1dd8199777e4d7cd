/*
 * Sends the shopper's identity, customer_id for a customer or uuid for a guest, with the shop and
 * the product and variant pairs whose wish list status is wanted.
 */
package com.bratelor.shopifymobileapp.data.models.advancedWishList

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON to ask whether products are on a wish list
 */
class AdvancedWishListProductStatus {
    @field:SerializedName("customer_id")
    var customerId: String? = null

    @field:SerializedName("uuid")
    var uuid: String? = null

    @field:SerializedName("shop")
    var shop: String? = null

    @field:SerializedName("ids")
    var ids: ArrayList<AdvancedWishListProductDetails>? = null
}
