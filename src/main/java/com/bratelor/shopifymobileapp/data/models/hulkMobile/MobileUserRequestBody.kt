/*
 * Describes the device to the API: Gson writes the device id, push token, device type, app
 * version, country code and the Tags object as one JSON object.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for an API call
 */
class MobileUserRequestBody {
    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("fcm_token")
    var fcmToken: String? = null

    /**
     * This is a number, not text, so it is written as a JSON number.
     */
    @SerializedName("device_type")
    var deviceType: Int? = null

    @SerializedName("app_version")
    var appVersion: String? = null

    @SerializedName("country_code")
    var countryCode: String? = null

    @SerializedName("tags")
    var tags: Tags? = null
}
