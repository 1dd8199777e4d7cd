/*
 * One collection handle in a CloudSearchProduct's path list; null when missing.
 */
package com.bratelor.shopifymobileapp.data.models.search.cloudSearch

import com.google.gson.annotations.SerializedName

data class CloudSearchPath(
    @field:SerializedName("handle")
    val handle: String? = null
)
