package com.bratelor.shopifymobileapp.data.models.search.searchanise

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A value of a facet. For a range, from and to bound it and left and right are the current
 * range; minValue and maxValue hold the chosen range, -1 when none was chosen
 */
data class Bucket(
    @field:SerializedName("value")
    val value: String = "",
    @field:SerializedName("from")
    val from: String? = null,
    @field:SerializedName("to")
    val to: String? = null,
    @field:SerializedName("left")
    val left: String? = null,
    @field:SerializedName("right")
    val right: String? = null,
    var selected: Boolean = false,
    var minValue: Float = -1f,
    var maxValue: Float = -1f
) : Serializable
