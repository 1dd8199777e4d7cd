/*
 * Gson bean of four strings; versionCode is a String too, so a numeric code such as 42 is sent as
 * "42".
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * App and device details attached to error logs
 */
class DeviceDetails {
    @field:SerializedName("version_name")
    var versionName: String? = null

    @field:SerializedName("version_code")
    var versionCode: String? = null

    @field:SerializedName("device_name")
    var deviceName: String? = null

    @field:SerializedName("device_version")
    var deviceVersion: String? = null
}
