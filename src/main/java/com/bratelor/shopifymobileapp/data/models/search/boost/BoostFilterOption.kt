package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A filter category; displayType "range" shows sliders, selectType "single" allows one value
 */
data class BoostFilterOption(
    @field:SerializedName("label")
    val label: String? = null,
    @field:SerializedName("filterOptionId")
    val filterOptionId: String? = null,
    @field:SerializedName("displayType")
    val displayType: String? = null,
    @field:SerializedName("selectType")
    val selectType: String? = null,
    @field:SerializedName("values")
    var data: ArrayList<BoostFilterValue> = arrayListOf()
) : Serializable
