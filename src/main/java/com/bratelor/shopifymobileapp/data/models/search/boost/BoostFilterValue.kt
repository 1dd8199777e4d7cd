package com.bratelor.shopifymobileapp.data.models.search.boost

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A value of a filter category; min and max bound a range, minValue and maxValue hold the chosen
 * range, and selected the chosen state
 */
data class BoostFilterValue(
    @field:SerializedName("key")
    val key: String? = null,
    @field:SerializedName("label")
    val label: String? = null,
    @field:SerializedName("doc_count")
    val docCount: Int? = null,
    @field:SerializedName("min")
    val min: Float? = null,
    @field:SerializedName("max")
    val max: Float? = null,
    var minValue: Float? = null,
    var maxValue: Float? = null,
    var selected: Boolean = false
) : Serializable
