package com.bratelor.shopifymobileapp.data.models.hulkMobile

import com.google.gson.annotations.SerializedName

/**
 * A currency the store offers, with its flag image.
 */
data class MultiCurrencyPojo(
    @SerializedName("iso")
    val iso: String? = null,
    @SerializedName("image")
    val image: String? = null
)
