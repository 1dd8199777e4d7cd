/*
 * Gson reads each country by these keys. Because every parameter has a default, the name falls
 * back to an empty string when its key is absent.
 */
package com.bratelor.shopifymobileapp.repository.models.responseModel

import com.google.gson.annotations.SerializedName

/**
 * A country of the bundled countries file, with its provinces
 */
data class CountryProvinceModel(
    @field:SerializedName("name")
    val name: String = "",
    @field:SerializedName("code2")
    val code2: String? = null,
    @field:SerializedName("phoneCode")
    val phoneCode: String? = null,
    @field:SerializedName("states")
    val states: List<State>? = null
) {
    /**
     * A province or state entry: only its name is read, and it also falls back to empty.
     */
    data class State(
        @field:SerializedName("name")
        val name: String = ""
    )
}
