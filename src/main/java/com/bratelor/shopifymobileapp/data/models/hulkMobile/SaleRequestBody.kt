/*
 * Sends the shop and the device id with a SaleData object, which Gson nests under "data".
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for the sale event
 */
class SaleRequestBody {
    @SerializedName("shop")
    var shop: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("data")
    var data: SaleData? = null
}
