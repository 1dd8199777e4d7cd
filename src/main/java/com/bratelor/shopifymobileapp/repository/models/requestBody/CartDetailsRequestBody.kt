/*
 * Top-level body that Gson turns into JSON, with the cart payload under data and the store,
 * discount code and customer tags beside it.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Body of the product options and volume discount get_cart_details call
 */
class CartDetailsRequestBody {
    @field:SerializedName("data")
    var data: CartData? = null

    @field:SerializedName("cart_collections")
    var cartCollections: HashMap<String, Any>? = null

    @field:SerializedName("store_id")
    var storeId: String? = null

    /**
     * Sent beside the cart, so the total in the reply can reflect this code.
     */
    @field:SerializedName("discount_code")
    var discountCode: String? = null

    @field:SerializedName("customer_tags")
    var customerTags: String? = null
}
