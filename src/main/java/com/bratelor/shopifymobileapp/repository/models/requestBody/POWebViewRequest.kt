/*
 * Gson writes this message with device as an Int, type as a string, and the typography and button
 * style objects nested under their keys.
 */
package com.bratelor.shopifymobileapp.repository.models.requestBody

import com.google.gson.annotations.SerializedName

/**
 * Message sent to the product options web view through sendMessage
 */
class POWebViewRequest {
    @field:SerializedName("device")
    var device: Int? = null

    @field:SerializedName("type")
    var type: String? = null

    @field:SerializedName("typography")
    var typography: POWebViewTypography? = null

    @field:SerializedName("button")
    var button: POWebViewContent? = null
}
