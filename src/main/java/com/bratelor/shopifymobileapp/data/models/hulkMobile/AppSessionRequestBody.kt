/*
 * Gson writes the shop, the device id and the field-less session data as one JSON object; data
 * appears as {} when it is set.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for the app session event
 */
class AppSessionRequestBody {
    @SerializedName("shop")
    var shop: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("data")
    var data: AppSessionData? = null
}
