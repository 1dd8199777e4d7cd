/*
 * Gson reads status and message as plain strings and nests the total under data, which stays null
 * if the reply has none.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * Reply of the product options and volume discount get_cart_details call
 */
class GetCartDetailsResponse {
    @field:SerializedName("status")
    var status: String? = null

    @field:SerializedName("message")
    var message: String? = null

    @field:SerializedName("data")
    var data: CartDetailsData? = null

    /**
     * Holds only the total, so a total of 19.99 comes back as "1999".
     */
    class CartDetailsData {
        /** In cents, after the discount code */
        @field:SerializedName("total_price")
        var totalPrice: String? = null
    }
}
