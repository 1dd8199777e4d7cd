package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * An address component of a Google geocode result
 */
data class AddressComponentModel(
    @field:SerializedName("long_name")
    val longName: String? = null,
    @field:SerializedName("short_name")
    val shortName: String? = null,
    @field:SerializedName("types")
    val types: List<String>? = null
)
