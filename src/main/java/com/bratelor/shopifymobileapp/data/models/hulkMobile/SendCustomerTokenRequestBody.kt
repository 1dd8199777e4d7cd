/*
 * Sends a customer id and token with the device id. Every field is a string, and the version goes
 * out under the key "apiversion", which has no underscore.
 */
package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * Model Request Body Class serialized to JSON for an API call
 */
class SendCustomerTokenRequestBody {
    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("customer_id")
    var customerId: String? = null

    @SerializedName("token")
    var token: String? = null

    @SerializedName("apiversion")
    var apiversion: String? = null

    @SerializedName("type")
    var type: String? = null
}
