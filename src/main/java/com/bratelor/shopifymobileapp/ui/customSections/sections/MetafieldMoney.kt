/*
 * Money amount and currency code; Gson reads currency_code into currencyCode.
 */
package com.bratelor.shopifymobileapp.ui.customSections.sections

import com.google.gson.annotations.SerializedName

data class MetafieldMoney(
    var amount: String? = null,
    @field:SerializedName("currency_code") var currencyCode: String? = null
)
