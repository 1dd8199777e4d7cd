package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * An address component of a Places autocomplete result, read back from its JSON form.
 */
data class AddressComponent(
    @field:SerializedName(value = "name", alternate = ["longName", "long_name"])
    val longName: String? = null,
    @field:SerializedName("types")
    val types: List<String>? = null
)
