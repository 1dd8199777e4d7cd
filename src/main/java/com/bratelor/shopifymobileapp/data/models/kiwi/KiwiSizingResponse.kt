package com.bratelor.shopifymobileapp.data.models.kiwi

import com.google.gson.annotations.SerializedName

/**
 * Size charts found for a product; an empty list means the product has none
 */
data class KiwiSizingResponse(
    @field:SerializedName("sizing")
    val sizing: ArrayList<Any>? = null
)
