/*
 * Gson writes the shop, the device id and the order total as one JSON object.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for the abandoned cart conversion event
 */
class AbandonedCartConversionBody {
    @SerializedName("shop")
    var shop: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    /**
     * The total is nested one level down, under "data".
     */
    @SerializedName("data")
    var data: AbandonedCartConversionData? = null
}
