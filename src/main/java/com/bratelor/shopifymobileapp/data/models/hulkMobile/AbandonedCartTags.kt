/*
 * Nested as the tags object of AbandonedCartTagsRequestBody; Gson writes each field under its
 * snake_case key.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Tags of the last cart change, sent for the abandoned cart reminder. The time stamp is sent as
 * epoch seconds, or as an empty string to clear it.
 */
class AbandonedCartTags {
    @SerializedName("cart_image")
    var cartImage: String? = null

    @SerializedName("product_name")
    var productName: String? = null

    @SerializedName("product_id")
    var productId: String? = null

    /**
     * Typed Any so that Gson writes a number as a JSON number and an empty string as a JSON
     * string.
     */
    @SerializedName("time_stamp")
    var timeStamp: Any? = null

    @SerializedName("user_id")
    var userId: String? = null
}
