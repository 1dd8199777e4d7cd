package com.bratelor.shopifymobileapp.data.models.search.cloudSearch

import com.google.gson.annotations.SerializedName

/**
 * A product of a Cloud Search reply; path lists the collections it is in
 */
data class CloudSearchProduct(
    @field:SerializedName("id")
    val id: String? = null,
    @field:SerializedName("name")
    val name: String? = null,
    @field:SerializedName("handle")
    val handle: String? = null,
    @field:SerializedName("image_src")
    val imageSrc: String? = null,
    @field:SerializedName("price")
    val price: String? = null,
    @field:SerializedName("path")
    val path: ArrayList<CloudSearchPath>? = null
)
