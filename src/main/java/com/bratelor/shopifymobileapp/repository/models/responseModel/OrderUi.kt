package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * The order tracker's search page settings, completed with the general and result page settings
 * the tracker screens need.
 */
data class OrderUi(
    @field:SerializedName("required_input")
    var requiredInput: String? = null,
    @field:SerializedName("btn_text")
    var btnText: String? = null,
    var translations: OSTSettingsResponse.Translations? = null,
    var orderNumberPrefix: String? = null,
    var orderNumberSuffix: String? = null,
    var dateFormat: String? = null,
    var timeFormat: String? = null,
    var shopId: String? = null,
    var layout: String? = null,
    var displayMap: Boolean = false,
    var mapType: String? = null,
    var shippingInformation: Boolean = false,
    var packageDetails: Boolean = false,
    var progressBarColor: String? = null,
    var createdAt: String? = null,
    var updatedAt: String? = null
)
