/*
 * Gson body with the shop, the device id and a free-form data map whose values may be null.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for the cart perform event
 */
class CartPerformRequestBody {
    @field:SerializedName("shop")
    var shop: String? = null

    @field:SerializedName("device_id")
    var deviceId: String? = null

    @field:SerializedName("data")
    var data: HashMap<String, Any?>? = null
}
