/*
 * Gson puts the shop and device id at the top level and nests a ProductSeenData object under data,
 * one level down.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for the product seen event
 */
class ProductSeenRequestBody {
    @field:SerializedName("shop")
    var shop: String? = null

    @field:SerializedName("device_id")
    var deviceId: String? = null

    @field:SerializedName("data")
    var data: ProductSeenData? = null
}
