package com.bratelor.shopifymobileapp.data.models.search.searchanise

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A filter facet; type "select" lists buckets to tick, any other type is a range
 */
data class Facet(
    @field:SerializedName("title")
    val title: String? = null,
    @field:SerializedName("attribute")
    val attribute: String? = null,
    @field:SerializedName("type")
    val type: String = "",
    @field:SerializedName("buckets")
    val buckets: ArrayList<Bucket> = arrayListOf()
) : Serializable
